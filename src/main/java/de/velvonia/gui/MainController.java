/*
 * Builds and drives the main application window. The constructor loads file-backed preferences,
 * applies optional font scaling and the look and feel, and wires the menu, status bar, navigator
 * tree and action set into the TreeView frame. main() creates the single instance on the Swing
 * event thread and runs a ConfigLoader on the shared executor. The loader's finish listener calls
 * onStartup(), which opens the start tab, checks for updates and restores SQL sessions. Open
 * MonitorViews sit in a map keyed by their tab component. exit() closes every view, then saves
 * state on a pool thread and ends the JVM.
 */
package de.velvonia.gui;

import de.velvonia.gui.icons.IconManager;
import de.velvonia.gui.sql.SqlController;
import de.ixdb.cachemonitor.config.Group;
import de.ixdb.cachemonitor.config.Server;
import de.ixdb.cachemonitor.config.Session;
import de.ixdb.cachemonitor.config.UserPreferences;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.beans.PropertyVetoException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * controls app , components , events
 */
public final class MainController implements ChangeListener {

    /**
     * ************************ static reference to controller
     *************************
     */
    static MainController instance = null;

    /**
     * ********************************* define utility/layout components
     ****************************** common MessageBox in a status bar
     */
    public MessageBox statusBar;
    /**
     * central NavigatorTree for view-navigation
     */
    public NavigatorTree navigatorTree;
    /**
     * ************************* define menu's and toolbars
     *************************
     */
    public de.velvonia.gui.actions.ActionSet actionSet;

    /**
     * Built once in the constructor; only its menu bar is used, handed to the frame.
     */
    private final de.velvonia.gui.menu.MenuBuilder menuBuilder;

    /**
     * access to user settings
     */
    public UserPreferences userPreferences = null;
    /**
     * access to the stored user preferences.
     */
    public static java.util.prefs.Preferences prefs = null;

    /**
     * ************************** connection Management
     * *****************************
     */
    public de.velvonia.gui.access.ConnectionFactory connectionFactory;

    /**
     * ************************** application controllers
     * ******************************
     */
    private TreeView mainFrame;
    /**
     * Created lazily by getConnectionPool(); hasConnectionPool() checks it without creating one,
     * so exit() does not build a pool just to close it.
     */
    private ConnectionPool connectionPool;
    /**
     * Cached thread pool, created on first getExecutor() call and shared by the config loader, the
     * update check and the exit task.
     */
    private ExecutorService executor = null;
    /**
     * Created lazily by getContentPanel(); onStartup() adds it as the Start tab.
     */
    private de.velvonia.gui.controls.ContentPanel contentPanel;
    /**
     * *************************** properties of app
     * **************************
     */
    private Map views = new HashMap();
    /**
     * default entry view-controller
     */
    private HistoryController defaultPanel = null;
    /**
     * Null until setProperties() is called; restoreSessions(), exit() and getIntProperty() read it
     * without a null check.
     */
    private Properties properties;
    /**
     * Created lazily; exit() saves it only if it was ever created.
     */
    private CacheManager cacheManager;
    /**
     * the licence granted by the licence server
     */
    public final LicenseEnvironment license = new LicenseEnvironment();

    /**
     * set up look-and-feel and use preferences and applications resources
     */
    public MainController() throws ClassNotFoundException, IllegalAccessException, InstantiationException, UnsupportedLookAndFeelException {
        // The factory property must be set before the first Preferences call, because the JDK
        // picks the factory once, on first use; set later, the default backing store would be used
        // instead of the file.
        System.setProperty("java.util.prefs.PreferencesFactory", de.velvonia.FilePreferencesFactory.class.getName());
        System.setProperty("de.velvonia.FilePreferencesFactory.file", AppDirectories.preferencesFile);
        // A missing or unreadable preferences file only prints a stack trace, and startup
        // continues with default values.
        try (java.io.InputStream preferences = new java.io.FileInputStream(new java.io.File(AppDirectories.preferencesFile))) {
            java.util.prefs.Preferences.importPreferences(preferences);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // The HIDPI and lookAndFeel keys live in this node, and exit() exports the same node back
        // to the same file.
        prefs = java.util.prefs.Preferences.userNodeForPackage(AppResources.class);
        // Each FontUIResource default is replaced by one 1.8 times as large, truncated to int; for
        // example, 12 becomes 21 (21.6 truncated). UIManager.put values sit above look-and-feel
        // defaults, so they survive the setLookAndFeel call below.
        if (prefs.getBoolean("HIDPI", false)) {
            final double scale = 1.8; // 180%
            for (final java.util.Map.Entry<Object, Object> entry : javax.swing.UIManager.getDefaults().entrySet()) {
                final Object key = entry.getKey();
                final Object value = javax.swing.UIManager.get(key);
                if (value != null && value instanceof javax.swing.plaf.FontUIResource) {
                    final javax.swing.plaf.FontUIResource f = (javax.swing.plaf.FontUIResource) value;
                    javax.swing.UIManager.put(key,
                            new javax.swing.plaf.FontUIResource(f.getFamily(), f.getStyle(),
                                    (int) (f.getSize() * scale)));
                }
            }
        }
        // Defaults to the system look and feel. An unknown class name makes setLookAndFeel throw;
        // the constructor passes that on, and main() reports it without showing a window.
        String lafStr = prefs.get("lookAndFeel", UIManager.getSystemLookAndFeelClassName());
        UIManager.setLookAndFeel(lafStr);
        // The frame must exist before the status bar, tree and actions are built, because each of
        // them is constructed from the frame's components.
        mainFrame = new TreeView();
        /**
         * ******************************** Main Menu
         * *************************************
         */
        menuBuilder = new de.velvonia.gui.menu.MenuBuilder();

        mainFrame.setMenu(menuBuilder.createMenuBar());

        /**
         * ****************************** the common MessageManager
         * ******************************************
         */
        statusBar = new MessageBox(mainFrame.messageLabel, mainFrame.infoLabel);

        /**
         * ****************************** the common NavigatorTree
         * ******************************************
         */
        navigatorTree = new NavigatorTree(mainFrame.treeComponent);

        actionSet = new de.velvonia.gui.actions.ActionSet(mainFrame.actionToolBar, mainFrame.actionMenuBar,
                mainFrame.actionComponent);

        actionSet.getMenu().addSeparator();

        LookAndFeelMenuBuilder lookandfeelMenuBuilder = new LookAndFeelMenuBuilder();
        // The menu builder receives lafStr, the class name just applied.
        actionSet.getMenu().add(lookandfeelMenuBuilder.createLookAndFeelMenu(lafStr));

        actionSet.getMenu().addSeparator();

        JCheckBoxMenuItem hidpi = new JCheckBoxMenuItem("use HiDPI screen preferences",
                IconManager.getIcon("widescreen.png"));
        hidpi.setSelected(prefs.getBoolean("HIDPI", false));
        // The listener flips the stored flag instead of reading the checkbox. Scaling runs only in
        // the constructor, so the change takes effect at the next start. getInstance() is safe
        // here only because this code runs on a click, after main() has stored the instance.
        hidpi.addActionListener(e -> {
            prefs.putBoolean("HIDPI", !prefs.getBoolean("HIDPI", false));
            JOptionPane.showMessageDialog(getInstance().getFrame(), "Please restart Caché Monitor to take affect",
                    "HiDPI settings changed", javax.swing.JOptionPane.INFORMATION_MESSAGE);
        });
        actionSet.getMenu().add(hidpi);

        mainFrame.installActions(actionSet);

        /**
         * ****************************** calculate window size limited to the screen
         * *****************************************
         */
        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Width and height are clamped separately; for example, a 1600x1200 frame on a 1920x1080
        // screen becomes 1600x1080.
        final Dimension wd = getFrame().getSize();
        if (wd.height > screenSize.height) {
            wd.height = screenSize.height;
        }
        if (wd.width > screenSize.width) {
            wd.width = screenSize.width;
        }
        getFrame().setSize(wd);

        // Uncaught exceptions on any thread go to ErrorReporter.
        java.lang.Thread.setDefaultUncaughtExceptionHandler(ErrorReporter.getHandler());
        mainFrame.setIconImage(IconManager.getImage("cm.png"));
        // The close button by itself does nothing; main() adds a MainWindowCloseListener to handle
        // closing.
        mainFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        de.velvonia.gui.controls.window.WindowStateStore wss = new de.velvonia.gui.controls.window.WindowStateStore();
        // Saved window state is applied after the screen clamp above, just before the frame is
        // shown.
        wss.restore(mainFrame, prefs);
        getFrame().setVisible(true);

        mainFrame.treeComponent.requestFocusInWindow();
    }

    /**
     * Returns null until main()'s event-thread task has finished constructing the controller.
     */
    public static MainController getInstance() {
        return instance;
    }

    /**
     * Returns null when no server node is selected in the navigator tree.
     */
    public static Server getSelectedServer() {
        CacheEntry s = getInstance().navigatorTree.getSelectedServerNode();
        if (null == s) {
            return null;
        } else {
            return s.getServer();
        }
    }

    /**
     * main entry -- launch app --
     *
     * @parm <b> - homepath</b> use this specific directory as startup
     * directory
     */
    public static void main(final String[] args) {
        // When a_2.b() and then a_2.a() both return true, main returns without scheduling
        // anything, so no window is created.
        if (com.sun.a.a.a.a.a_2.b()) {
            if (com.sun.a.a.a.a.a_2.a()) {
                return;
            }
        }
        // create and launch AppController 
        SwingUtilities.invokeLater(() -> {
            try {
                // instance is assigned only after the constructor returns, so code that runs
                // inside the constructor must not call getInstance().
                instance = new MainController();

                instance.getFrame().addWindowListener(new MainWindowCloseListener());

                // hand over app-dir passed by main()
                String homedir = null;
                // Only the two-argument form "homepath <dir>" (first argument compared
                // case-insensitively) sets homedir; any other arguments leave it null for
                // ConfigLoader.
                if (args.length == 2 && args[0].equalsIgnoreCase("homepath")) {
                    homedir = args[1];
                }

                System.setProperty("TokenMakerFactory", "de.velvonia.gui.CMTokenMakerFactory");
                // set up environment
                final ConfigLoader start = new ConfigLoader(homedir);

                // onStartup() runs only once the loader signals it has finished.
                start.setFinishListener((evt) -> instance.onStartup());

                // run the loader in the background
                getInstance().getExecutor().execute(start);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        });
    }

    /**
     * helper for serverMonitors
     */
    public static void updateManagementView(final String viewName, Object data) {
        // Only "Processlist" and "Locktable" are handled; any other name does nothing. With no
        // selected server the method returns. It looks for the server's child named "Management"
        // (case-insensitive), then for that child's child named like the view, and selects each
        // match and passes it the data.
        CacheEntry connectedNode = instance.navigatorTree.getSelectedServerNode();
        if (connectedNode == null) {
            return;
        }
        MonitorNode node;
        if (viewName.equals("Processlist")) {
            for (int i = 0; i < connectedNode.getChildCount(); i++) {
                if (connectedNode.getChildAt(i).toString().equalsIgnoreCase("Management")) {
                    TreeNode management = connectedNode.getChildAt(i);
                    for (int j = 0; j < management.getChildCount(); j++) {
                        if (management.getChildAt(j).toString().equalsIgnoreCase("Processlist")) {
                            node = (MonitorNode) management.getChildAt(j);
                            instance.navigatorTree.selectNode(node);
                            ((MonitorView) node.getUserObject()).showData(data);
                        }
                    }
                }
            }
        } else if (viewName.equals("Locktable")) {
            for (int i = 0; i < connectedNode.getChildCount(); i++) {
                if (connectedNode.getChildAt(i).toString().equalsIgnoreCase("Management")) {
                    TreeNode management = connectedNode.getChildAt(i);
                    for (int j = 0; j < management.getChildCount(); j++) {
                        if (management.getChildAt(j).toString().equalsIgnoreCase("Locktable")) {
                            node = (MonitorNode) management.getChildAt(j);
                            instance.navigatorTree.selectNode(node);
                            ((MonitorView) node.getUserObject()).showData(data);
                        }
                    }
                }
            }
        }
    }

    /**
     * react if a MonitorView was changed: update window title and tab
     */
    @Override
    public void stateChanged(final ChangeEvent e) {
        // The source must be a MonitorView (addView registers this controller on each one); any
        // other source throws ClassCastException.
        MonitorView v = (MonitorView) e.getSource();

        updateTitle(v);
        updateTabTitle(v);
    }

    /**
     * check if app is visible
     */
    public boolean isWindowVisible() {
        return mainFrame.isFrameVisible();
    }

    /**
     * show content in the content panel
     */
    public void showInContentPanel(Object content) {
        ((de.velvonia.gui.controls.ContentPanel) getContentPanel()).showContent(content);
    }

    /**
     * bring app to front on screen
     *
     */
    public void showMainFrame() {
        // Brings the frame forward only when isFrameVisible() reports it as not visible.
        if (!isWindowVisible()) {
            mainFrame.bringToFront();
        }
    }

    /**
     * Created once and reused, so every showInContentPanel call targets the same panel.
     */
    JComponent getContentPanel() {
        if (null == contentPanel) {
            contentPanel = new de.velvonia.gui.controls.ContentPanel();
        }
        return contentPanel;
    }

    /**
     * returns the default panel, created on first use
     */
    HistoryController getDefaultPanel() {
        if (defaultPanel == null) {
            defaultPanel = new HistoryController();
        }

        return defaultPanel;
    }

    /**
     * Created on first use; a cached pool reuses idle threads and adds new ones as needed.
     */
    public ExecutorService getExecutor() {
        if (null == executor) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    /**
     * A null view resets the title to the bare application name.
     */
    private void updateTitle(MonitorView view) {
        if (view != null) {
            mainFrame.setTitle("Caché Monitor  " + view.getDescription());
        } else {
            resetTitle();
        }
    }

    /**
     * called by < Configloader > when it has finished
     */
    private void onStartup() {
        // the start panel and the history
        addTab("Start", IconManager.getIcon("cm.png"), "Start panel", getContentPanel(), "");
        // The shortcut panel goes into the Start tab's content panel; ShowHistoryAction is then
        // run with a null event.
        showInContentPanel(new ShortcutPanel(actionSet));
        new ShowHistoryAction().actionPerformed(null);

        // check for updates
        if (UpdateChecker.shouldCheckForUpdates()) {
            // The version fetch runs on the executor so the network call does not block the event
            // thread; any failure is only printed.
            getInstance().getExecutor().submit(() -> {
                try {
                    UpdateInfo ui = UpdateChecker.fetchVersionInfo();
                    // The fetched build is compared with the constant 20850: if equal, an
                    // up-to-date message is shown; if the fetched build is higher, ui.message is
                    // shown; if lower, a message built from the build and version is shown.
                    if (20850 == ui.build) {
                        getInstance().showStatus("Caché Monitor is up-to-date");
                    } else if (20850 < ui.build) {
                        getInstance().showStatus(ui.message);
                    } else {
                        getInstance().showStatus(UpdateChecker.buildVersionMessage(ui.build, ui.version));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        // When a_2.b() returns false, startup stops here, skipping the server registration prompt
        // and session restore.
        if (!com.sun.a.a.a.a.a_2.b()) {
            return;
        }

        // offer to register a server if none is configured
        if (userPreferences.getGroups().length == 1) {
            // The prompt appears only when exactly one group exists and it has no servers and no
            // subgroups; userPreferences must already be set through setUserPreferences().
            Group g = userPreferences.getGroups()[0];
            if (g.getServers().length == 0 && g.getGroups().length == 0) {
                if (JOptionPane
                        .showConfirmDialog(mainFrame, "Register a server from Caché Server Manager connection list?",
                                "Register server?", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    new RegisterServerDialog().open();
                }
            }
        }
        restoreSessions();
    }

    /**
     * Goes through the singleton's status bar rather than this instance's field.
     */
    private void showStatus(String status) {
        MainController.getInstance().statusBar.setMessage(status);
    }

    /**
     * try to restore last open SqlControllers
     */
    private void restoreSessions() {
        // ui.remember_session defaults to true when missing. Boolean.valueOf yields false for any
        // value other than "true" (any case).
        if (!Boolean.valueOf(MainController.getInstance().getProperties()
                .getProperty("ui.remember_session", Boolean.TRUE.toString()))) {
            return;
        }
        try {
            // A null result restores nothing. Each stored session whose connection name matches a
            // server node gets a new SqlController tab. restoreSession runs after addView, so the
            // view's component already exists. Sessions with an unknown connection are skipped,
            // and one exception stops the rest.
            Session session = Session.load();
            if (session != null) {
                List<Session> sessions = session.getSessions();
                for (Session ses : sessions) {
                    CacheEntry n = navigatorTree.findServerNode(ses.getConnectionName());
                    if (n != null) {
                        Server server = n.getServer();
                        SqlController c = new SqlController(null, server, ses.getNamespace());
                        addView(c, n);
                        c.restoreSession(ses);
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * close all editors, then shut down in the background and exit
     */
    final void exit() {
        // Read with the same default as restoreSessions(), so sessions are saved and restored by
        // the same setting.
        boolean storeSession = Boolean.valueOf(getInstance().getProperties()
                .getProperty("ui.remember_session", Boolean.TRUE.toString()));

        Session session;

        List<Session> sessions = new ArrayList<Session>();

        Session.delFiles();

        // SqlController views get a fresh Session, collected for saving, when remembering is on;
        // others get null. A PropertyVetoException from any view aborts exit: the window stays
        // open and nothing is saved, though views processed before it have already had hideSession
        // called.
        for (Iterator e = views.entrySet().iterator(); e.hasNext();) {
            MonitorView view = (MonitorView) ((Map.Entry) e.next()).getValue();
            try {
                session = null;
                if (storeSession && (view instanceof SqlController)) {
                    session = new Session();
                    sessions.add(session);
                }
                view.showSession(session);
                view.hideSession(session);
            } catch (PropertyVetoException ex) {
                return;
            }
        }
        // The window is hidden before the background work so it disappears at once.
        getFrame().setVisible(false);
        // The steps run in order: the look and feel and window state are put into prefs before
        // exportNode, so they reach the file. Any exception skips the remaining steps, but
        // System.exit(0) sits after the catch and runs in every case.
        final Runnable finishTask = () -> {
            try {
                prefs.put("lookAndFeel", UIManager.getLookAndFeel().getClass().getName());
                // Checks the field directly so no pool is created just to be closed.
                if (hasConnectionPool()) {
                    try {
                        connectionPool.closeAllConnections();
                    } catch (Exception ex) {
                        ErrorReporter.report(ex);
                    }
                }
                if (HistoryStore.isInstantiated()) {
                    HistoryStore.getInstance().clearAll();
                }
                // remember window
                de.velvonia.gui.controls.window.WindowStateStore wss = new de.velvonia.gui.controls.window.WindowStateStore();
                wss.save(mainFrame, prefs);
                mainFrame.shutdown();
                try {
                    prefs.exportNode(new java.io.FileOutputStream(new java.io.File(AppDirectories.preferencesFile)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (hasCacheManager()) {
                    getCacheManager().save();
                }
                navigatorTree.close();

                // A combined session is written only when at least one SqlController contributed a
                // Session.
                if (sessions.size() > 0) {
                    Session ses = new Session();
                    ses.setSessions(sessions);
                    ses.save();
                }

                // delete metadata
                if (ConnectionPool.metadataTempDir.exists() && getInstance().getProperties()
                        .getProperty("metadata.cache.deleteonexit", "false").equalsIgnoreCase("true")) {
                    // Inside the lambda, this is the MainController, because a lambda does not
                    // introduce its own this.
                    Files.walkFileTree(ConnectionPool.metadataTempDir.toPath(),
                            new DirectoryDeleter(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // terminate the application
            System.exit(0);
        };

        // The shutdown steps and System.exit run on an executor thread, not on the event thread.
        getExecutor().execute(finishTask);
    }

    private boolean hasConnectionPool() {
        return (null != connectionPool);
    }

    /**
     * displays the contents of a MonitorView as a tab in the application
     * window.
     */
    public void addView(MonitorView mv, MonitorNode mn) {

        // A null or non-editable view is not registered; the frame receives addTab with all-null
        // arguments.
        if (null == mv || !mv.isEditable()) {
            mainFrame.addTab(null, null, null, null, null);
        } else {
            try {
                // The listener is added first so later title changes reach stateChanged. The
                // component returned here becomes the key in views.
                mv.addChangeListener(this);
                JComponent content = mv.createComponent(mn);
                views.put(content, mv);
                String title = mv.getTitle();
                Icon icon = null;
                // The tab icon comes from the view's selected node; without one it stays null.
                if (mv.getSelectedNode() != null) {
                    icon = mv.getSelectedNode().getIcon();
                }
                String tip = mv.getHelpText();
                String statusBarTip = mv.getDescription();
                mainFrame.addTab(title, icon, tip, content, statusBarTip);
                // For a ConnectionPanel, focus moves to its editor through invokeLater, after the
                // tab has been added.
                if (content instanceof de.velvonia.gui.sql.ConnectionPanel) {
                    final de.velvonia.gui.sql.ConnectionPanel panel = (de.velvonia.gui.sql.ConnectionPanel) content;
                    SwingUtilities.invokeLater(() -> panel.editor.requestFocus());
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    public void addTab(String title, Icon icon, String tip, JComponent content,
                       String statusBarTip) {
        mainFrame.addTab(title, icon, tip, content, statusBarTip);
    }

    /**
     * update: tabTitle + tabTip according to MonitorView
     *
     */
    public void updateTabTitle(MonitorView mv) {
        // A null view is ignored.
        if (null == mv) {
            return;
        }
        String title = mv.getTitle();
        String tip = mv.getHelpText();
        mainFrame.updateTab(title, tip);
    }

    /**
     * remove MonitorView from inner viewlist
     *
     */
    boolean closeView(Component editor) {
        // An unknown component returns true, since there is nothing to close. A veto returns false
        // and leaves the view registered with its listener attached.
        if (views.containsKey(editor)) {
            MonitorView mv = (MonitorView) views.get(editor);
            try {
                mv.showSession(null);
                mv.hideSession(null);
            } catch (PropertyVetoException pve) {
                return false;
            }
            mv.removeChangeListener(this);
            views.remove(editor);
        }
        return true;
    }

    /**
     * find a registered server by name
     *
     */
    public Server findServer(String name) {
        // Requires userPreferences to have been set.
        return userPreferences.getServer(name);
    }

    /**
     * close Connection for one server
     *
     */
    public void disconnectServer(final CacheEntry serverNode) {
        // If disconnecting fails, the error is shown and the method returns before any tree
        // change, so the node stays marked connected.
        String name = serverNode.getName();
        try {
            MainController.getInstance().getConnectionPool().disconnect(serverNode.getServer());
            statusBar.setMessage("disconnected " + name);
            statusBar.setDetail("");
        } catch (Exception e) {
            e.printStackTrace();
            statusBar.setMessage("Error while disconnecting from " + name + " ! Error:" + e.getMessage());
            return;
        }
        MainController.instance.navigatorTree.collapseNode(serverNode);
        serverNode.setConnected(false);

        // Passing null as the protected view means every MonitorView under the server node is
        // closed and all its children are removed.
        clearNode(null, serverNode);

        MainController.instance.navigatorTree.refreshNode(serverNode);
        actionSet.setConnected(false);
    }

    /**
     * remove MonitorView from mainFrame and inner viewlist
     */
    public void removeView(MonitorView mv) {
        // The map entry and tab are found by calling createComponent(null) again. A removeTab
        // failure is only printed, and hideSession still runs.
        JComponent content = mv.createComponent(null);
        views.remove(content);
        try {
            mainFrame.removeTab(mv.getTitle(), content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mv.hideSession(null);
    }

    /**
     * recursively remove subTree & contained MonitorView items
     *
     */
    public void clearNode(Object mainMonitorView, DefaultMutableTreeNode node) {
        // Works depth-first: each child subtree is cleared first, and an exception from one child
        // is swallowed so its siblings are still cleared. childCount is read before the loop, and
        // children are removed only after it, so indices stay valid.
        Object nodeObject = null;

        // clear kids
        int childCount = node.getChildCount();
        for (int i = 0; i < childCount; i++) {
            try {
                clearNode(mainMonitorView, (DefaultMutableTreeNode) node.getChildAt(i));
            } catch (Exception ex) {
            }
        }
        node.removeAllChildren();

        // close editor
        nodeObject = node.getUserObject();
        // For the protected view, the method returns here with its user object kept, but its
        // children have already been removed above.
        if (nodeObject instanceof MonitorView) {
            MonitorView nodeView = (MonitorView) nodeObject;

            // protect main monitorView
            if (mainMonitorView == nodeView) {
                return;
            }

            // remove the tab of a visible view
            if (nodeView.isVisibleView()) {
                JComponent content = nodeView.createComponent(null);
                views.remove(content);
                try {
                    mainFrame.removeTab(nodeView.getTitle(), content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            nodeView.hideSession(null);

            // remove
            // The user object is cleared so the node no longer refers to the closed view.
            node.setUserObject(null);
        }
    }

    /**
     * enable server actions and optionally select the server node
     */
    public void updateServerState(CacheEntry serverNode, boolean isSelectedServer) {
        // Connected actions are enabled in every case; the node is shown only for the selected
        // server.
        actionSet.setConnected(true);

        if (isSelectedServer) {
            MainController.instance.navigatorTree.showNode(serverNode);
        }
    }

    public java.awt.Window getFrame() {
        return mainFrame;
    }

    public ConnectionPool getConnectionPool() {
        // The pool is built from connectionFactory at the first call, so the factory must be set
        // before then; a later factory change does not affect an existing pool.
        if (null == connectionPool) {
            connectionPool = new ConnectionPool(connectionFactory);
        }
        return connectionPool;
    }

    /**
     * Send content to the SQL Panel
     *
     * 'A' append 'I' insert 'R' replace all
     *
     * @parm text to put into current component
     */
    void sendToSqlPanel(String text, char mode) {

        // Only the selected tab counts. Without a ConnectionPanel, NewConnectionAction runs and
        // the call repeats with the same arguments, which relies on that action leaving a
        // ConnectionPanel selected.
        final de.velvonia.gui.sql.ConnectionPanel connectionPanel = getConnectionPanel();
        if (null == connectionPanel) {
            // there is NO Sql Panel, so let's create a new one
            new de.velvonia.gui.actions.NewConnectionAction()
                    .actionPerformed(null);
            // now send content to this newly created Sql Component
            sendToSqlPanel(text, mode);
        } else {
            // 'A' adds a newline before the text, so "select 1" is appended as "\nselect 1". 'A',
            // 'I' and 'R' return without moving focus; any other character only focuses the
            // editor.
            switch (mode) {
                case 'A':
                    // append new command to prev editor-content
                    connectionPanel.appendText("\n" + text);
                    return;
                case 'I':
                    // insert or replace selected item
                    connectionPanel.insertText(text);
                    return;
                case 'R':
                    // re-place all with new item
                    connectionPanel.editor.replaceText(text);
                    return;
                default:
                    // switch focus
                    SwingUtilities.invokeLater(() -> connectionPanel.editor.requestFocus());
            }
        }
    }

    /**
     * Provide currently registered Sql Controller
     *
     * @return currently registered Sql Controller
     */
    de.velvonia.gui.sql.SqlController getSqlController() {
        // The controller is read from the editor document's "SQLMAINCTRL" property; the result is
        // null when the selected tab is not a ConnectionPanel.
        de.velvonia.gui.sql.ConnectionPanel connectionPanel = getConnectionPanel();
        if (null == connectionPanel) {
            return null;
        } else {
            return (de.velvonia.gui.sql.SqlController) connectionPanel.editor.getEditorDocument().getProperty("SQLMAINCTRL");
        }
    }

    /**
     * get the selected tab if it is a ConnectionPanel
     */
    private de.velvonia.gui.sql.ConnectionPanel getConnectionPanel() {
        Component c = mainFrame.getSelectedComponent();
        if (c instanceof de.velvonia.gui.sql.ConnectionPanel) {
            return (de.velvonia.gui.sql.ConnectionPanel) c;
        }
        return null;
    }

    public void resetTitle() {
        mainFrame.setTitle("Caché Monitor");
    }

    public void setTitleSuffix(String value) {
        // The value is appended without a separator, so callers include their own; for example, "
        // - x" gives "Caché Monitor - x".
        mainFrame.setTitle("Caché Monitor" + value);
    }

    /**
     * @return the properties
     */
    public Properties getProperties() {
        return properties;
    }

    /**
     * @param properties the properties to set
     */
    void setProperties(Properties properties) {
        this.properties = properties;
    }

    public int getIntProperty(String key) {
        // A missing key passes null to parseInt, and that or a non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(getProperties().getProperty(key));
    }

    /**
     * @param userPreferences the userPreferences to set
     */
    public void setUserPreferences(UserPreferences userPreferences) {
        this.userPreferences = userPreferences;
        // The same preferences object is also handed to the navigator tree.
        navigatorTree.setUserPreferences(userPreferences);
    }

    public void onServerChanged(Server server, String n, String v) {
    }

    public CacheManager getCacheManager() {
        if (null == cacheManager) {
            cacheManager = new CacheManager();
        }
        return cacheManager;
    }

    private boolean hasCacheManager() {
        return (null != cacheManager);
    }
}
