package de.velvonia.gui;

import javax.swing.JOptionPane;

/**
 * Tells the user about errors: in the status bar, or in a dialog where the user asked for the
 * failed work.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Throwable t) {
        logError(t);
        MainController controller = MainController.getInstance();
        if (controller != null && controller.statusBar != null) {
            controller.statusBar.setMessage("Error: " + t.getMessage());
        }
    }

    public static void showError(Throwable t) {
        logError(t);
        JOptionPane.showMessageDialog(MainController.getInstance().getFrame(), String.valueOf(t.getMessage()), "Error",
                JOptionPane.ERROR_MESSAGE);
    }

    public static void logError(Throwable t) {
        t.printStackTrace();
    }

    public static Thread.UncaughtExceptionHandler getHandler() {
        return (thread, t) -> report(t);
    }
}
