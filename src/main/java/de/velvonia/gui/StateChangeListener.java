package de.velvonia.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The model has changed. Flags in the controller that the view has to be
 * reloaded at the next occurrence.
 */
class StateChangeListener implements ChangeListener {

    final HistoryController owner;


    StateChangeListener(HistoryController controller) {
        this.owner = controller;
    }

    /**
     * {@inheritDoc}
     */
    public void stateChanged(ChangeEvent e) {
        owner.markReloadNeeded();
    }

}
