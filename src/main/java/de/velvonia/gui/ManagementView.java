package de.velvonia.gui;

import de.velvonia.gui.controls.TableWidget;
import de.ixdb.cachemonitor.config.Server;

import java.sql.ResultSet;

import javax.swing.JComponent;

/**
 * The process list or the lock table of a connected server, below its Management node.
 */
class ManagementView extends MonitorView {

    final String name;
    private final TableWidget table = new TableWidget();

    /**
     * @param name Processlist or Locktable
     */
    ManagementView(String name) {
        this.name = name;
    }

    @Override
    protected JComponent buildComponent() {
        return table;
    }

    @Override
    public JComponent createComponent(MonitorNode node) {
        boolean first = component == null;
        JComponent view = super.createComponent(node);
        if (first) {
            refresh();
        }
        return view;
    }

    /**
     * Reads the server's processes or locks and hands them to this view.
     */
    @Override
    public void refresh() {
        try {
            Server server = ((CacheEntry) selectedNode.getParent().getParent()).getServer();
            ConnectionPool pool = MainController.getInstance().getConnectionPool();
            ResultSet data = "Processlist".equals(name) ? pool.getProcessList(server) : pool.getLocks(server);
            MainController.updateManagementView(name, data);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public void showData(Object data) {
        try {
            table.setResultSet((ResultSet) data);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public String getTitle() {
        return name + " " + selectedNode.getParent().getParent();
    }
}
