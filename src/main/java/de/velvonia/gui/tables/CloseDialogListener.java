/*
 * Hides the trigger editor's dialog and sets its saved flag when the close button fires, without
 * executing any DDL.
 */
package de.velvonia.gui.tables;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogListener implements ActionListener {

	final TriggerEditorDialog editor;

	CloseDialogListener(TriggerEditorDialog triggerEditorDialog) {
		editor = triggerEditorDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		editor.dialog.setVisible(false);
		editor.saved = true;

	}

}
