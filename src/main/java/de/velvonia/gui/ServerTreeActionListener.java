package de.velvonia.gui;

import de.ixdb.cachemonitor.config.Server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the stored server and deferred action to AppDirectories.selectServer. The event itself
 * and the owner are not consulted.
 */
class ServerTreeActionListener implements ActionListener {

    final Server server;
    final DeferredAction deferredAction;
    final MetadataView owner;

    /**
     * @param server the server to select
     * @param deferredAction action passed on together with the server
     */
    ServerTreeActionListener(final MetadataView view, final Server server, final DeferredAction deferredAction) {
        owner = view;
        this.server = server;
        this.deferredAction = deferredAction;
    }

    /**
     * sets the tree selection to the current server
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        AppDirectories.selectServer(server, deferredAction);
    }
}
