/*
 * Reloads the history table on request; setting reloadNeeded directly makes refresh reload even
 * when the store reported no change.
 */
package de.velvonia.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reloads the history treetable.
 */
class ReloadListener implements ActionListener {

    final HistoryController owner;


    ReloadListener(HistoryController controller) {
        this.owner = controller;
    }

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        owner.reloadNeeded = true;
        owner.refresh();
    }

}
