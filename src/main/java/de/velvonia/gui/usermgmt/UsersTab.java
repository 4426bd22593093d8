package de.velvonia.gui.usermgmt;

import de.velvonia.gui.ErrorReporter;
import de.velvonia.gui.MainController;
import de.velvonia.gui.MonitorNode;
import de.velvonia.gui.SettingsTab;
import de.ixdb.cachemonitor.config.Server;
import de.ixdb.cachemonitor.config.Session;

import java.util.List;

import javax.swing.JComponent;

public final class UsersTab extends SettingsTab {

	private UsersPanel view = null;

	/**
	 * True only once a user model is installed; a null list or an exception leaves it false.
	 */
	private boolean loaded = false;

	private UsersSelectionListener selectionListener = new UsersSelectionListener(this);

	public UsersTab() {
		this.navigationNode = new UsersNavigationItem();
	}

	/**
	 * Returns the users view, creating and loading it on first request.
	 */
	@Override
	public JComponent getView(MonitorNode node) {
		/**
		 * node == null returns the current view without creating it.
		 */
		if (node == null) {
			return this.view;
		}
		// Builds and loads the pane only once; the same pane is returned until sessionClosed
		// discards it.
		if (this.view == null) {
			created = true;
			this.view = new UsersPanel();
			// this.view must be assigned first, since loadUsers writes the model into it.
			loadUsers();
			attachListener();
		}
		return this.view;
	}

	private void attachListener() {
		this.view.tableWidget.getSelectionModel().addListSelectionListener(this.selectionListener);
	}

	final void reset() {
	}

	private void loadUsers() {
		if (this.loaded) {
			return;
		}
		try {
			Server server = entry.getServer();
			List users = MainController.getInstance().getConnectionPool().getUsers(server);
			if (null == users) {
				return;
			}
			UserListModel model = new UserListModel(users);
			this.view.tableWidget.setTableModel(model);
			this.loaded = true;
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}

	@Override
	public void sessionClosed(Session session) {
		if (this.view == null) {
			return;
		}
		// Clear, unhook and dispose the table before release, because release sets tableWidget to null.
		this.view.tableWidget.clear();
		this.view.tableWidget.getSelectionModel().removeListSelectionListener(this.selectionListener);
		this.view.tableWidget.dispose();
		this.view.release();
		this.view = null;
		// The next pane is loaded again.
		this.loaded = false;
	}

	@Override
	public String toString() {
		return "Users";
	}
}
