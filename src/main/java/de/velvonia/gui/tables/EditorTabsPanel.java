package de.velvonia.gui.tables;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/** SKELETON: to be written. */
class EditorTabsPanel extends JPanel {

	JTabbedPane tabbedPane = new JTabbedPane();
	JButton closeButton = new JButton("Close");
	JButton executeButton = new JButton("Execute");
}
