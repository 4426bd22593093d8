package de.velvonia.gui;

import de.ixdb.cachemonitor.config.Server;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Runs the program in a JVM of its own, as a user would: "first" registers a server, moves the
 * window, picks the Nimbus look and turns HiDPI on; "second" prints what the next start restored.
 * Both close the window, which ends the JVM through MainController.exit.
 */
public final class ExitRunner {

    public static void main(String[] args) throws Exception {
        MainController.main(new String[] { "homepath", args[0] });
        waitFor(() -> MainController.getInstance() != null && MainController.getInstance().userPreferences != null);
        MainController c = MainController.getInstance();
        if ("first".equals(args[1])) {
            SwingUtilities.invokeAndWait(() -> {
                c.getFrame().setBounds(40, 50, 700, 500);
                Server server = new Server();
                server.set(Server.NAME, "alpha");
                server.set(Server.IP, "127.0.0.1");
                server.set(Server.PASSWORD, "secret-pw");
                c.navigatorTree.addServer(server);
            });
            click(c.actionSet.getMenu(), "javax.swing.plaf.nimbus.NimbusLookAndFeel");
            click(c.actionSet.getMenu(), "use HiDPI screen preferences");
            // the HiDPI item tells the user to restart in a dialog
            waitFor(() -> dialog() != null);
            SwingUtilities.invokeAndWait(() -> dialog().dispose());
        } else {
            SwingUtilities.invokeAndWait(() -> {
                System.out.println("bounds " + c.getFrame().getBounds());
                System.out.println("laf " + UIManager.getLookAndFeel().getClass().getName());
                System.out.println("font " + UIManager.getFont("Label.font").getSize());
                System.out.println("password " + c.findServer("alpha").get(Server.PASSWORD));
            });
        }
        SwingUtilities.invokeLater(() -> c.getFrame().dispatchEvent(new WindowEvent(c.getFrame(), WindowEvent.WINDOW_CLOSING)));
        Thread.sleep(30000);
        System.exit(2);
    }

    /**
     * Clicks the menu item with this text or action command, searching submenus.
     */
    private static void click(JMenu menu, String name) throws Exception {
        for (Component item : menu.getMenuComponents()) {
            if (item instanceof JMenu) {
                click((JMenu) item, name);
            } else if (item instanceof AbstractButton
                    && (name.equals(((AbstractButton) item).getText()) || name.equals(((AbstractButton) item).getActionCommand()))) {
                SwingUtilities.invokeLater(((AbstractButton) item)::doClick);
            }
        }
    }

    /**
     * TestApp is not used here: it would move user.home.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        while (!condition.getAsBoolean()) {
            Thread.sleep(50);
        }
    }

    private static JDialog dialog() {
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isVisible()) {
                return (JDialog) window;
            }
        }
        return null;
    }
}
