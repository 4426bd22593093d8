/*
 * Creates the server and query actions and places them on the toolbar and in new Server, Query and
 * View menus. It also records them in public slot fields, which other code reads and fills
 * further, as TreeView.installActions does. Connect and Disconnect act on the server node that
 * fired them, or else the selected one. connect does the blocking work on the controller's
 * executor and hands the UI updates back to the event thread.
 */
package de.velvonia.gui.actions;

import de.velvonia.gui.CacheEntry;
import de.velvonia.gui.ConnectionPool;
import de.velvonia.gui.ErrorReporter;
import de.velvonia.gui.JdbcConnectionDialog;
import de.velvonia.gui.MainController;
import de.velvonia.gui.RegisterServerDialog;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The application's actions, in the toolbar, the menus and the slots of the start panel.
 */
public class ActionSet {

    /**
     * Start panel slots: the constructor fills some of them, and the rest stay null unless other
     * code assigns them.
     */
    public Action queryTopLeftAction;
    public Action queryMiddleLeftAction;
    public Action queryBottomLeftAction;
    public Action queryTopRightAction;
    public Action queryBottomRightAction;
    public Action serverTopLeftAction;
    public Action serverMiddleLeftAction;
    public Action serverBottomLeftAction;
    public Action serverTopRightAction;
    public Action serverMiddleRightAction;
    public Action serverBottomRightAction;
    public Action linkTopLeftAction;
    public Action linkMiddleLeftAction;
    public Action linkBottomLeftAction;
    public Action linkTopRightAction;
    public Action linkMiddleRightAction;

    public final Action openServerAction = new RunAction("Connect", "connect.png", e -> {
        CacheEntry entry = serverNode(e);
        if (entry != null) {
            connect(entry, null);
        }
    });
    /**
     * The controller is asked to disconnect only a connected entry, so a stale click on Disconnect
     * does nothing.
     */
    public final Action closeServerAction = new RunAction("Disconnect", "disconnect.png", e -> {
        CacheEntry entry = serverNode(e);
        if (entry != null && entry.isConnected()) {
            MainController.getInstance().disconnectServer(entry);
        }
    });

    private final JMenu menu = new JMenu("View");
    private final JComponent component;

    public ActionSet(JToolBar toolBar, JMenuBar menuBar, JComponent component) {
        this.component = component;
        Action newSql = new NewConnectionAction();
        Action register = new RunAction("Register server", "server_add.png", e -> new RegisterServerDialog().open());
        Action jdbc = new RunAction("JDBC connection", "database_add.png", e -> new JdbcConnectionDialog().open());
        queryTopLeftAction = newSql;
        serverTopLeftAction = register;
        serverMiddleLeftAction = jdbc;
        serverBottomLeftAction = openServerAction;
        serverTopRightAction = closeServerAction;
        // Disconnect starts disabled, and only setConnected turns it on.
        closeServerAction.setEnabled(false);

        JMenu serverMenu = new JMenu("Server");
        JMenu queryMenu = new JMenu("Query");
        for (Action action : new Action[] { register, jdbc, openServerAction, closeServerAction }) {
            serverMenu.add(action);
            toolBar.add(action).setHideActionText(false);
        }
        queryMenu.add(newSql);
        toolBar.add(newSql).setHideActionText(false);
        // The menus go before the last menu, the help menu.
        int index = Math.max(menuBar.getMenuCount() - 1, 0);
        menuBar.add(serverMenu, index);
        menuBar.add(queryMenu, index + 1);
        menuBar.add(menu, index + 2);
        // New SQL carries Ctrl+N, so this binds that key for the whole window.
        addShortcut(newSql);
    }

    public JMenu getMenu() {
        return menu;
    }

    /**
     * Makes the action's accelerator key work anywhere in the window.
     */
    public void addShortcut(Action action) {
        KeyStroke key = (KeyStroke) action.getValue(Action.ACCELERATOR_KEY);
        if (key != null) {
            // The action's name is the key that links the input map to the action map, so two
            // actions with the same name share one binding, and the last one added wins.
            component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, action.getValue(Action.NAME));
            component.getActionMap().put(action.getValue(Action.NAME), action);
        }
    }

    public void setConnected(boolean connected) {
        closeServerAction.setEnabled(connected);
    }

    /**
     * Connects the server in the background unless it is connected; then runs the follow-up, if
     * any, on the event thread.
     */
    public void connect(final CacheEntry entry, final Runnable then) {
        // When the entry is already connected, the follow-up runs at once on the calling thread
        // and no background work starts.
        if (entry.isConnected()) {
            if (then != null) {
                then.run();
            }
            return;
        }
        final MainController controller = MainController.getInstance();
        controller.statusBar.setMessage("connecting " + entry.getName() + " ...");
        controller.getExecutor().execute(() -> {
            try {
                ConnectionPool pool = controller.getConnectionPool();
                // Runs on the executor thread, so the blocking connect does not freeze the window.
                pool.connectToServer(entry.getServer());
                // The namespaces are read here, off the event thread, and kept by the pool.
                pool.getNamespaces(entry.getServer());
                // The entry, tree, server state and status bar are changed only back on the event
                // thread, and only after both pool calls succeeded.
                SwingUtilities.invokeLater(() -> {
                    entry.setConnected(true);
                    controller.navigatorTree.refreshNode(entry);
                    controller.updateServerState(entry, true);
                    controller.statusBar.setMessage("connected " + entry.getName());
                    if (then != null) {
                        then.run();
                    }
                });
            } catch (Exception ex) {
                // On failure the entry stays unconnected and the follow-up is not run; the error
                // is reported from the executor thread.
                ErrorReporter.report(ex);
            }
        });
    }

    /**
     * The server node the event came from, else the selected one.
     */
    private static CacheEntry serverNode(ActionEvent e) {
        // Lets code fire the action with a node as the event source; otherwise, including a null
        // event, the navigator's selection decides, and that may be null.
        if (e != null && e.getSource() instanceof CacheEntry) {
            return (CacheEntry) e.getSource();
        }
        return MainController.getInstance().navigatorTree.getSelectedServerNode();
    }
}
