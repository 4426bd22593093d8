/*
 * A form of labelled fields and choice boxes for one trigger. loadTrigger copies a DBTrigger's
 * name, schema, table, time, event, orientation and language into the fields. saveTrigger writes
 * the current field values back into a DBTrigger, so an edit is load, user changes, save. A value
 * the trigger lacks shows as the first choice of its box.
 */
package de.velvonia.gui.tables;

import de.velvonia.metaengine.schema.DBTrigger;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The properties of a trigger: its name, table, time, event, orientation and language.
 */
class TriggerPropertiesPanel extends JPanel {

	JTextField nameField = new JTextField();
	JTextField schemaField = new JTextField();
	JTextField tableField = new JTextField();
	JComboBox<String> timeBox = new JComboBox<String>(new String[] { "BEFORE", "AFTER" });
	JComboBox<String> eventBox = new JComboBox<String>(new String[] { "INSERT", "UPDATE", "DELETE" });
	JComboBox<String> orientationBox = new JComboBox<String>(new String[] { "ROW", "STATEMENT" });
	JComboBox<String> languageBox = new JComboBox<String>(new String[] { DBTrigger.LANGUAGE_SQL, DBTrigger.LANGUAGE_OBJECTSCRIPT });

	TriggerPropertiesPanel() {
		super(new BorderLayout());
		// With 0 rows and 2 columns the grid adds a row for every two components, so each addRow
		// call makes one line, label left and field right, in the order of the calls.
		JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
		addRow(form, "Trigger name", nameField);
		addRow(form, "Schema", schemaField);
		addRow(form, "Table", tableField);
		addRow(form, "Time", timeBox);
		addRow(form, "Event", eventBox);
		addRow(form, "Orientation", orientationBox);
		addRow(form, "Language", languageBox);
		// Placed NORTH so the form keeps its preferred height instead of stretching over the whole
		// panel.
		add(form, BorderLayout.NORTH);
	}

	private static void addRow(JPanel form, String label, JComponent field) {
		form.add(new JLabel(label));
		form.add(field);
	}

	void loadTrigger(DBTrigger trigger) {
		nameField.setText(trigger.getTriggerName());
		schemaField.setText(trigger.getTableSchema());
		tableField.setText(trigger.getTableName());
		select(timeBox, trigger.getTime());
		select(eventBox, trigger.getEvent());
		select(orientationBox, trigger.getOrientation());
		select(languageBox, trigger.getLanguageIs());
	}

	/**
	 * Selects the value; a trigger without one (a new trigger) gets the first choice.
	 */
	private static void select(JComboBox<String> box, String value) {
		// The boxes are not editable, so JComboBox ignores a value that is not among its choices
		// and keeps the previous selection.
		box.setSelectedItem(value == null ? box.getItemAt(0) : value);
	}

	void saveTrigger(DBTrigger trigger) {
		trigger.setTriggerName(nameField.getText());
		trigger.setTableSchema(schemaField.getText());
		trigger.setTableName(tableField.getText());
		// The boxes hold only String choices and start with the first one selected, so each cast
		// yields one of the listed values.
		trigger.setTime((String) timeBox.getSelectedItem());
		trigger.setEvent((String) eventBox.getSelectedItem());
		trigger.setOrientation((String) orientationBox.getSelectedItem());
		trigger.setLanguageIs((String) languageBox.getSelectedItem());
	}
}
