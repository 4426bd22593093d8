package de.velvonia.gui.tables;

import de.velvonia.gui.ConnectionPool;
import de.velvonia.gui.ErrorReporter;
import de.velvonia.gui.MainController;
import de.velvonia.metaengine.schema.DBTable;
import de.ixdb.cachemonitor.config.Server;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingWorker;

/**
 * Reads the tables of a panel's namespace in the background and hands them to the panel on the
 * event thread. A nickname panel gets only the linked tables, those with a source text.
 */
class TableLoader extends SwingWorker<List, Object> {

	final BaseTablePanel owner;
	final Server server;
	final boolean rebuild;

	TableLoader(BaseTablePanel owner, Server server, boolean rebuild) {
		this.owner = owner;
		this.server = server;
		this.rebuild = rebuild;
	}

	@Override
	protected List doInBackground() {
		ConnectionPool pool = MainController.getInstance().getConnectionPool();
		if (rebuild) {
			pool.loadTables(server, owner.getNamespace());
		}
		boolean linkedOnly = owner instanceof NicknameTablePanel;
		// A list of its own, so removing rows from the panel leaves the namespace's list alone.
		List tables = new ArrayList();
		for (Object table : pool.getTables(server, owner.getNamespace())) {
			String sql = ((DBTable) table).getSql();
			if (!linkedOnly || (sql != null && !sql.isEmpty())) {
				tables.add(table);
			}
		}
		return tables;
	}

	@Override
	protected void done() {
		try {
			owner.showTables(server, rebuild, get());
		} catch (Exception ex) {
			ErrorReporter.report(ex);
		}
	}
}
