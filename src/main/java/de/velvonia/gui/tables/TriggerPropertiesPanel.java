package de.velvonia.gui.tables;

import de.velvonia.metaengine.schema.DBTrigger;

import javax.swing.JPanel;

/** SKELETON: to be written. */
class TriggerPropertiesPanel extends JPanel {

	void loadTrigger(DBTrigger trigger) {
	}

	void saveTrigger(DBTrigger trigger) {
	}
}
