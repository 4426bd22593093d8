package de.velvonia.gui.tables;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The tabs of the trigger editor with its Close and Execute buttons below.
 */
class EditorTabsPanel extends JPanel {

	JTabbedPane tabbedPane = new JTabbedPane();
	JButton closeButton = new JButton("Close");
	JButton executeButton = new JButton("Execute");

	EditorTabsPanel() {
		super(new BorderLayout());
		add(tabbedPane, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(closeButton);
		buttons.add(executeButton);
		add(buttons, BorderLayout.SOUTH);
	}
}
