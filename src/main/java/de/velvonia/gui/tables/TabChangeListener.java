/*
 * Forwards every tab switch in the trigger editor to refreshActiveTab, which syncs the newly
 * selected tab with the trigger.
 */
package de.velvonia.gui.tables;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener implements ChangeListener {
	final TriggerEditorDialog editor;

	TabChangeListener(TriggerEditorDialog editor) {
		this.editor = editor;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		editor.refreshActiveTab();
	}

}
