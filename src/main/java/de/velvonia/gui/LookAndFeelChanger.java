/*
 * Runnable that installs the look and feel named by a class name given at construction, then
 * reapplies UI delegates across the main frame's component tree.
 */
package de.velvonia.gui;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

class LookAndFeelChanger implements Runnable {
    private String lookAndFeelName;

    LookAndFeelChanger(String lookAndFeelName) {
        this.lookAndFeelName = lookAndFeelName;
    }

    @Override
    public void run() {
        try {
            // If the class cannot be found, loaded or installed, a stack trace is printed and the
            // frame is left untouched.
            UIManager.setLookAndFeel(lookAndFeelName);
            SwingUtilities.updateComponentTreeUI(MainController.getInstance().getFrame());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
