package de.velvonia.gui;

import de.ixdb.cachemonitor.config.Server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * On any action, selects the stored server through AppDirectories.selectServer together with its
 * deferred action. The event contents are ignored.
 */
class ServerDialogActionListener implements ActionListener {

    final Server server;
    final DeferredAction deferredAction;
    final MetadataView owner;

    /**
     * @param server the server to select
     * @param deferredAction action passed on together with the server
     */
    ServerDialogActionListener(final MetadataView view, final Server server, final DeferredAction deferredAction) {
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
