/*
 * Returns a fresh menu bar with a File menu holding Exit and a Help menu holding the update check
 * and the licence entry; each entry is a RunAction without an icon.
 */
package de.velvonia.gui.menu;

import de.velvonia.gui.MainController;
import de.velvonia.gui.UpdateChecker;
import de.velvonia.gui.actions.RunAction;
import de.velvonia.gui.license.LicensePanel;

import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * Builds the File and Help menus; the actions add their menus between them.
 */
public class MenuBuilder {

    public JMenuBar createMenuBar() {
        JMenuBar menuBar = new JMenuBar();
        JMenu file = new JMenu("File");
        file.add(new RunAction("Exit", null, e -> {
            Window frame = MainController.getInstance().getFrame();
            // Sending WINDOW_CLOSING rather than disposing runs the frame's own close handling,
            // its window listeners and its default close operation, just as the title bar's close
            // button would.
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        }));
        JMenu help = new JMenu("Help");
        help.add(new RunAction("Check for updates", null, e -> UpdateChecker.checkForUpdates()));
        help.add(new RunAction("License", null, e -> new LicensePanel().open()));
        menuBar.add(file);
        menuBar.add(help);
        return menuBar;
    }
}
