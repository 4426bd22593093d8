/*
 * Runs a connection test worker and, once it finishes, shows the result text in a read-only,
 * scrollable message dialog. start adds the listener before calling execute, so the change to DONE
 * cannot happen before anyone listens.
 */
package de.velvonia.gui;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;

/**
 * Shows the log of a connection test once the test is done.
 */
class ConnectionTestListener implements PropertyChangeListener {

    final CancellableWorker owner;
    final Component parent;

    ConnectionTestListener(CancellableWorker owner, Component parent) {
        this.owner = owner;
        this.parent = parent;
    }

    /**
     * Runs the test in the background.
     */
    static void start(CancellableWorker test, Component parent) {
        test.addPropertyChangeListener(new ConnectionTestListener(test, parent));
        test.execute();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Other property changes, such as progress, are ignored; only the move to DONE leads to a
        // dialog.
        if ("state".equals(evt.getPropertyName()) && evt.getNewValue() == SwingWorker.StateValue.DONE) {
            try {
                // When get throws, the catch reports the error to the status bar and no dialog
                // appears; a null result is shown as the text "null".
                JTextArea log = new JTextArea(String.valueOf(owner.get()), 10, 50);
                log.setEditable(false);
                JOptionPane.showMessageDialog(parent, new JScrollPane(log), "Test Connection", JOptionPane.INFORMATION_MESSAGE);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }
}
