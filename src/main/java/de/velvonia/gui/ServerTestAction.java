/*
 * Builds the "Test connection" action, which tests the server selected in the main controller with
 * the main frame as parent, and does nothing when no server is selected.
 */
package de.velvonia.gui;

import de.velvonia.gui.icons.IconManager;
import de.ixdb.cachemonitor.config.Server;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Tests the connection of the selected server.
 */
class ServerTestAction extends AbstractAction {

    ServerTestAction() {
        putValue(AbstractAction.NAME, "Test connection");
        putValue(AbstractAction.SMALL_ICON, IconManager.getIcon("server_test.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Server server = MainController.getSelectedServer();
        if (server != null) {
            // JDBC servers are tested with a ConnectionTestTask and all other servers with a
            // ServerTester.
            ConnectionTestListener.start(server.isJDBCConnection() ? new ConnectionTestTask(server) : new ServerTester(server),
                    MainController.getInstance().getFrame());
        }
    }
}
