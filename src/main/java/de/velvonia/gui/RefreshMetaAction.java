/*
 * Refreshes metadata for the selected navigator node, testing three cases in order. On the root it
 * asks for confirmation and then clears the whole connection-pool cache. On a server entry it
 * invalidates that server's cache and, if the entry is connected, closes and reopens it. On a node
 * whose user object is a view it refreshes the view. Any other node does nothing.
 */
package de.velvonia.gui;

import de.velvonia.gui.actions.ActionSet;
import de.velvonia.gui.icons.IconManager;
import de.ixdb.cachemonitor.config.Server;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class RefreshMetaAction extends AbstractAction {

    RefreshMetaAction() {
        putValue(AbstractAction.NAME, "Refresh ");
        putValue(AbstractAction.SHORT_DESCRIPTION, "Reload metadata and clear cached metadata e.g. Namespaces and schemas");
        putValue(AbstractAction.SMALL_ICON, IconManager.getIcon("refresh.png"));
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        MonitorNode selectedNode = MainController.getInstance().navigatorTree.getSelectedNode();
        if (selectedNode.isRoot()) {
            // metadata for all servers need to be updated
            String message = "Do you really want to clear all local saved meta?";
            String title = "delete all cached meta data?";
            final int choice = JOptionPane.showConfirmDialog(MainController.getInstance().getFrame(), message, title, JOptionPane.YES_NO_OPTION);
            // Only YES_OPTION goes on to clear all metadata; No and closing the dialog abort.
            if (choice != JOptionPane.YES_OPTION) {
                //no selected
                return;
            }
            final ConnectionPool facade = MainController.getInstance().getConnectionPool();
            // This branch is the only one that asks first, and clearCache is called only after
            // Yes.
            facade.clearCache();
            return;
        }
        else if (selectedNode instanceof CacheEntry) {
            CacheEntry entry = (CacheEntry) selectedNode;
            refreshMetaData(entry);
        }
        else if (selectedNode.getUserObject() != null && selectedNode.getUserObject() instanceof MonitorView) {
            MonitorView monitorView = (MonitorView) selectedNode.getUserObject();
            monitorView.refresh();

        }
    }

    /**
     * refresh the meta data of the server of the given node
     * 
     * @param entry
     */
    private void refreshMetaData(final CacheEntry entry) {
        final MessageBox statusBar = MainController.getInstance().statusBar;
        final Server server = entry.getServer();

        // Failures anywhere below, including in the close and reopen, go to
        // ErrorReporter.showError instead of being thrown.
        try {

            statusBar.setMessage("refresh meta data for " + server.getLogicalName());

            final ConnectionPool facade = MainController.getInstance().getConnectionPool();
            // The server's cache is invalidated before the close and reopen below, so the reopen
            // runs against an emptied cache.
            facade.invalidateServerCache(server);
            //if it is connected refresh the current loaded objects
            if (entry.isConnected()) {
                final ActionSet actions = MainController.getInstance().actionSet;
                // The close runs before the open, so the reopen starts from a closed entry. Both
                // calls reuse the shared actions and pass the entry as event source with id -1.
                actions.closeServerAction.actionPerformed(new ActionEvent(entry, -1, ""));
                actions.openServerAction.actionPerformed(new ActionEvent(entry, -1, ""));
            }
        }
        catch (Exception ex) {
            ErrorReporter.showError(ex);
        }
    }
}
