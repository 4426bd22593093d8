package de.velvonia.gui.usermgmt;

import de.velvonia.gui.ErrorReporter;
import de.velvonia.gui.MainController;
import de.velvonia.gui.MonitorNode;
import de.velvonia.gui.SettingsTab;
import de.ixdb.cachemonitor.config.Server;
import de.ixdb.cachemonitor.config.Session;

import java.util.List;

import javax.swing.JComponent;

public final class GroupsTab extends SettingsTab {

	private UserDetailsSplitPane view = null;

	/**
	 * Set only after a group model is installed; a null list or a failed load leaves it false.
	 */
	private boolean loaded = false;

	private GroupsSelectionListener selectionListener = new GroupsSelectionListener(this);

	public GroupsTab() {
		this.navigationNode = new RolesNavigationItem();
	}

	/**
	 * Returns the groups view, creating and loading it on first request.
	 */
	@Override
	public JComponent getView(MonitorNode node) {
		/**
		 * node == null returns the current view without creating it.
		 */
		if (node == null) {
			return this.view;
		}
		// The pane is built and loaded once, then returned as is until sessionClosed drops it.
		if (this.view == null) {
			created = true;
			this.view = new UserDetailsSplitPane();
			loadGroups();
			// Runs after loadGroups, which needs this.view already assigned.
			attachListener();
		}
		return this.view;
	}

	private void attachListener() {
		this.view.tableWidget.getSelectionModel().addListSelectionListener(this.selectionListener);
	}

	final void reset() {
	}

	private void loadGroups() {
		if (this.loaded) {
			return;
		}
		try {
			Server server = entry.getServer();
			List groups = MainController.getInstance().getConnectionPool().getRoles(server);
			if (null == groups) {
				return;
			}
			GroupListModel model = new GroupListModel(groups);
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
		// These steps must precede release, which sets the pane's tableWidget field to null.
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
		return "Groups";
	}
}
