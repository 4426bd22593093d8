/*
 * When the window is asked to close, the controller is told to exit. Any exception is logged
 * instead of escaping the event handler.
 */
package de.velvonia.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Main Close Window Listener
 */
final class MainWindowCloseListener extends WindowAdapter {

    @Override
    public void windowClosing(final WindowEvent e) {
        try {
            MainController.instance.exit();
        }
        catch (Exception ex) {
            ErrorReporter.logError(ex);
        }
    }
}
