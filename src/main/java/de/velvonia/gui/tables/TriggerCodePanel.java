/*
 * Edits a trigger's body between read-only delimiter fields. loadTrigger fills the code area and
 * picks BEGIN/END or braces from the trigger's language, and saveCode writes the area's text back
 * to the trigger.
 */
package de.velvonia.gui.tables;

import de.velvonia.metaengine.schema.DBTrigger;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * The Class TriggerCodePanel.
 * 
 *
 */
class TriggerCodePanel extends JPanel {

	/** The code scroll. */
	private JScrollPane codeScroll;

	/** The begin field. */
	private JTextField beginField;

	/** The end field. */
	private JTextField endField;

	/** The code area. */
	private JTextArea codeArea;

	/**
	 * Instantiates a new trigger code panel.
	 */
	public TriggerCodePanel() {
		buildLayout();
	}

	/**
	 * Builds the layout.
	 */
	private void buildLayout() {
		beginField = new JTextField();
		endField = new JTextField();
		codeScroll = new JScrollPane();
		codeArea = new JTextArea();

		// The delimiters are display only; they are not part of the text saveCode stores.
		beginField.setEditable(false);
		beginField.setText("BEGIN");

		endField.setEditable(false);
		endField.setText("END");

		codeArea.setColumns(20);
		codeArea.setRows(5);
		codeScroll.setViewportView(codeArea);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// All three components stretch horizontally from a preferred width of 512.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(beginField, GroupLayout.DEFAULT_SIZE, 512, Short.MAX_VALUE).addComponent(endField, GroupLayout.DEFAULT_SIZE, 512, Short.MAX_VALUE).addComponent(codeScroll, GroupLayout.DEFAULT_SIZE, 512, Short.MAX_VALUE));
		// Vertically the delimiter fields are held at preferred height, so extra space goes to the
		// code scroll pane, preferred at 279 pixels.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(beginField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(codeScroll, GroupLayout.DEFAULT_SIZE, 279, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(endField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

	}

	/**
	 * Load trigger.
	 * 
	 * @param trigger
	 *            the trigger
	 */
	void loadTrigger(DBTrigger trigger) {
		codeArea.setText(trigger.getTrigger_code());
		updateDelimiters(trigger);
	}

	/**
	 * Save code.
	 * 
	 * @param trigger
	 *            the trigger
	 */
	void saveCode(DBTrigger trigger) {
		// Copies the whole text area, so edits made since the last load replace the trigger's
		// code.
		trigger.setTrigger_code(codeArea.getText());
	}

	/**
	 * Update delimiters.
	 * 
	 * @param trigger
	 *            the trigger
	 */
	void updateDelimiters(DBTrigger trigger) {
		// Only the exact text LANGUAGE SQL gets BEGIN/END; any other value, null included, gets
		// braces, since equals is called on the literal.
		if ("LANGUAGE SQL".equals(trigger.getLanguageIs())) {
			beginField.setText("BEGIN");
			endField.setText("END");
		} else {
			beginField.setText("{");
			endField.setText("}");
		}
	}
}
