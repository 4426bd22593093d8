package de.velvonia.gui.sql;

import de.velvonia.gui.MonitorView;
import de.ixdb.cachemonitor.config.Server;
import de.ixdb.cachemonitor.config.Session;

import javax.swing.JComponent;

/** SKELETON: to be written. */
public class SqlController extends MonitorView {

    public SqlController(Object source, Server server, String namespace) {
    }

    public void restoreSession(Session session) {
    }

    @Override
    protected JComponent buildComponent() {
        return new ConnectionPanel();
    }
}
