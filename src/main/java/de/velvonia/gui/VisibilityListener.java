package de.velvonia.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * If the history view is made visible, it is refreshed if it was marked to
 * do so.
 */
class VisibilityListener extends ComponentAdapter {

    final HistoryController owner;


    VisibilityListener(HistoryController controller) {
        this.owner = controller;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void componentShown(ComponentEvent e) {
        owner.refresh();
    }

}
