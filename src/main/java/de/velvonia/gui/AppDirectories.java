package de.velvonia.gui;

import de.ixdb.cachemonitor.config.Server;

import java.io.File;

import javax.swing.JDialog;

/**
 * Where the application keeps its files, and helpers to place dialogs and servers.
 */
public final class AppDirectories {

    /**
     * Holds the history, the sessions and the registered servers.
     */
    public static String dataDirectory = System.getProperty("user.home") + File.separator + ".cm";
    public static String preferencesFile = dataDirectory + File.separator + "preferences.xml";

    static {
        new File(dataDirectory).mkdirs();
    }

    private AppDirectories() {
    }

    /**
     * Selects the server's node and connects it if needed; the action runs once the server is
     * connected.
     */
    public static void selectServer(Server server, DeferredAction action) {
        CacheEntry entry = MainController.getInstance().navigatorTree.findServerNode(server.getLogicalName());
        if (entry == null) {
            return;
        }
        MainController.getInstance().navigatorTree.selectNode(entry);
        MainController.getInstance().actionSet.connect(entry, action);
    }

    public static void placeDialog(JDialog dialog) {
        dialog.setLocationRelativeTo(MainController.getInstance().getFrame());
    }
}
