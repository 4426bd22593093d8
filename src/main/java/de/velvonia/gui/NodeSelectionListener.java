/*
 * Passes each selection change to NavigatorTree.showView for the newly selected node, ignoring
 * changes that leave nothing selected.
 */
package de.velvonia.gui;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Shows the view of a node when it is selected.
 */
class NodeSelectionListener implements TreeSelectionListener {

    final NavigatorTree owner;

    NodeSelectionListener(NavigatorTree owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        MonitorNode node = owner.getSelectedNode();
        // Clearing the selection, as close does, gives null here.
        if (node != null) {
            owner.showView(node);
        }
    }
}
