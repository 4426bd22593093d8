/*
 * Fills the details pane of the settings tab's view with the selected row, one column per line,
 * and moves the divider so the details show.
 */
package de.velvonia.gui.usermgmt;

import de.velvonia.gui.SettingsTab;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Shows the details of the selected row below the table.
 */
class UsersSelectionListener implements ListSelectionListener {

	final SettingsTab owner;

	UsersSelectionListener(SettingsTab owner) {
		this.owner = owner;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		UserDetailsSplitPane view = (UserDetailsSplitPane) owner.getView(null);
		JTable table = view.tableWidget.getTable();
		int row = table.getSelectedRow();
		// Skips selections still changing, an empty selection (row -1) and models other than
		// UserListModel, which alone has describe.
		if (e.getValueIsAdjusting() || row < 0 || !(table.getModel() instanceof UserListModel)) {
			return;
		}
		// The view row is converted to the model row, since sorting can reorder the view.
		view.detailsPane.setText(((UserListModel) table.getModel()).describe(table.convertRowIndexToModel(row)));
		view.setDividerLocation(0.6);
	}
}
