/*
 * Runs the edited trigger's CREATE text on the editor's connection and hides the dialog and marks
 * it saved only when that succeeds.
 */
package de.velvonia.gui.tables;

import de.velvonia.gui.ErrorReporter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

class ExecuteDdlListener implements ActionListener {

	final TriggerEditorDialog editor;

	ExecuteDdlListener(TriggerEditorDialog triggerEditorDialog) {
		editor = triggerEditorDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			try (java.sql.Statement statement = editor.connection.createStatement()) {
				statement.executeUpdate(editor.trigger.getCREATEText());
			}
		} catch (SQLException ex) {
			// A failed statement is reported, and the dialog stays open with saved unchanged so
			// the user can correct the DDL.
			ErrorReporter.report(ex);
			return;
		}
		editor.dialog.setVisible(false);
		editor.saved = true;

	}

}
