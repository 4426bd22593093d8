/*
 * Opens the Users and Roles nodes of a newly connected server. It checks that their tables list
 * _SYSTEM and PUBLIC, that selecting the first row fills the details pane, and that a tab closed
 * and then opened again shows rows. open selects a child of the server node on the event thread
 * and returns the view held by that node's SettingsTab.
 */
package de.velvonia.gui.usermgmt;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.velvonia.gui.CacheEntry;
import de.velvonia.gui.MainController;
import de.velvonia.gui.MonitorNode;
import de.velvonia.gui.SettingsTab;
import de.velvonia.gui.TestApp;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/**
 * The Users and Roles nodes of a connected server show its users and roles, and the details of
 * the selected row.
 */
class UsersTabTest {

	/**
	 * Returns null when the server node has no child with that text. Otherwise the view is taken
	 * through getView(null) after the node is selected.
	 */
	private static UserDetailsSplitPane open(CacheEntry entry, String name) throws Exception {
		for (int i = 0; i < entry.getChildCount(); i++) {
			MonitorNode node = (MonitorNode) entry.getChildAt(i);
			if (name.equals(node.toString())) {
				TestApp.onEdt(() -> MainController.getInstance().navigatorTree.selectNode(node));
				return (UserDetailsSplitPane) ((SettingsTab) node.getUserObject()).getView(null);
			}
		}
		return null;
	}

	private static boolean listed(JTable table, String value) {
		for (int row = 0; row < table.getRowCount(); row++) {
			for (int column = 0; column < table.getColumnCount(); column++) {
				// True as soon as any cell in any column equals the value.
				if (value.equals(table.getValueAt(row, column))) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	void usersAndRolesOfTheServer() throws Exception {
		CacheEntry entry = TestApp.connect("users");
		UserDetailsSplitPane users = open(entry, "Users");
		assertTrue(users instanceof UsersPanel && users.isShowing());
		assertTrue(listed(users.tableWidget.getTable(), "_SYSTEM"));
		TestApp.onEdt(() -> users.tableWidget.getTable().setRowSelectionInterval(0, 0));
		assertTrue(users.detailsPane.getText().contains("USER_NAME: _SYSTEM"), users.detailsPane.getText());

		UserDetailsSplitPane roles = open(entry, "Roles");
		assertTrue(listed(roles.tableWidget.getTable(), "PUBLIC"));
		TestApp.onEdt(() -> roles.tableWidget.getTable().setRowSelectionInterval(0, 0));
		assertTrue(roles.detailsPane.getText().contains("PUBLIC"), roles.detailsPane.getText());

		// a closed tab shows its rows again when opened anew
		for (String name : new String[] { "Users", "Roles" }) {
			open(entry, name);
			MonitorNode node = MainController.getInstance().navigatorTree.getSelectedNode();
			// The selected node's view is removed, so the following open has to rebuild it and
			// load its rows again.
			TestApp.onEdt(() -> MainController.getInstance().removeView((SettingsTab) node.getUserObject()));
			assertTrue(open(entry, name).tableWidget.getTable().getRowCount() > 0, name);
		}
	}
}
