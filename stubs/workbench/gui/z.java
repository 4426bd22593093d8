/*
 * Stands in for the dialog helper of the SQL export library (not obtainable).
 */
package workbench.gui;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Message dialogs of the export library.
 */
public final class z {

    private z() {
    }

    /**
     * Shows the message in a modal dialog over the parent.
     */
    public static void a(Component parent, Object message) {
        JOptionPane.showMessageDialog(parent, message);
    }
}
