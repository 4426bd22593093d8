package de.velvonia.gui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Shows what a server's manager reports in the status bar.
 */
class DbManagerListener implements PropertyChangeListener {

    final ConnectionPool owner;

    DbManagerListener(ConnectionPool owner) {
        this.owner = owner;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        MainController.getInstance().statusBar.setMessage(String.valueOf(evt.getNewValue()));
    }
}
