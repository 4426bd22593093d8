/*
 * Drives the navigator tree of the running program through its forms and actions and checks the
 * resulting tree, preferences and cache files. Work that opens a dialog is posted with
 * invokeLater. The test then polls with TestApp.waitFor until the dialog shows, and fills and
 * confirms it inside TestApp.onEdt. After a background connect, the tests call waitFor on
 * isConnected and then run an empty onEdt, so that tree updates already queued have run before the
 * children are read. Every test uses the same controller, so each picks its own server name.
 */
package de.velvonia.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.velvonia.gui.controls.TableWidget;
import de.ixdb.cachemonitor.config.Server;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Registering servers through the forms, the navigator's actions and the views below a connected
 * server.
 */
class NavigatorTest {

    /**
     * Set in start; TestApp.start returns the same running instance on every call, so all tests
     * work on one program.
     */
    private static MainController controller;

    @BeforeAll
    static void start() throws Exception {
        controller = TestApp.start();
    }

    private static String children(TreeNode node) {
        // Joins the child labels with single spaces, e.g. children USER and Users give "USER
        // Users"; trim removes the trailing space, and a node without children gives the empty
        // string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < node.getChildCount(); i++) {
            sb.append(node.getChildAt(i)).append(' ');
        }
        return sb.toString().trim();
    }

    private static MonitorNode child(TreeNode node, String name) {
        for (int i = 0; i < node.getChildCount(); i++) {
            if (name.equals(node.getChildAt(i).toString())) {
                return (MonitorNode) node.getChildAt(i);
            }
        }
        // No child with that label gives null, which the callers pass on unchecked.
        return null;
    }

    @Test
    void registerFormsAddServersToTheNavigator() throws Exception {
        int port = TestApp.cacheServerPort();
        // A one-element array lets the lambda posted to the event thread hand back the dialog it
        // builds.
        RegisterServerDialog[] form = { null };
        // Posted without waiting, so the test thread stays free to poll until the dialog shows.
        SwingUtilities.invokeLater(() -> {
            form[0] = new RegisterServerDialog();
            form[0].open();
        });
        TestApp.waitFor(() -> form[0] != null && form[0].dialog != null && form[0].dialog.isShowing());
        TestApp.onEdt(() -> {
            form[0].serverNameField.setText("registered");
            form[0].ipAddressField.setText("127.0.0.1");
            form[0].portField.setText(String.valueOf(port));
            form[0].loginNameField.setText("_SYSTEM");
            form[0].passwordField.setText("SYS");
            // Sets the option read back below through isDontUseSYSNamespaces.
            form[0].dontUseSysCheck.setSelected(true);
            form[0].okButton.doClick();
        });
        // Clicking OK has disposed the form, so it is no longer displayable.
        assertFalse(form[0].dialog.isDisplayable());
        JdbcConnectionDialog[] jdbc = { null };
        SwingUtilities.invokeLater(() -> {
            jdbc[0] = new JdbcConnectionDialog();
            jdbc[0].open();
        });
        TestApp.waitFor(() -> jdbc[0] != null && jdbc[0].dialog != null && jdbc[0].dialog.isShowing());
        TestApp.onEdt(() -> {
            jdbc[0].nameField.setText("plain");
            jdbc[0].jdbcUrlArea.setText("jdbc:h2:mem:plain");
            jdbc[0].okButton.doClick();
        });
        Server server = controller.userPreferences.getServer("registered");
        // The port is kept as text; USER is expected as default namespace although no field here
        // sets it, and the web server entry is stored as an empty string.
        assertEquals(String.valueOf(port), server.getPort());
        assertEquals("SYS", server.get(Server.PASSWORD));
        assertEquals("USER", server.getDefaultNamespace());
        assertTrue(server.isDontUseSYSNamespaces());
        assertEquals("", server.get(Server.WEBSERVER));
        Server plain = controller.userPreferences.getServer("plain");
        assertTrue(plain.isJDBCConnection());
        assertEquals("jdbc:h2:mem:plain", plain.get(Server.JDBC_URL));
        // The server registered last is the selected server node.
        assertSame(controller.navigatorTree.getSelectedServerNode(), controller.navigatorTree.findServerNode("plain"));
    }

    @Test
    void openShowsTheServerSubtreeAndCloseDisconnects() throws Exception {
        Server server = TestApp.cacheServer("opened");
        TestApp.onEdt(() -> controller.navigatorTree.addServer(server));
        CacheEntry entry = controller.navigatorTree.findServerNode("opened");
        TestApp.onEdt(() -> new OpenAction().actionPerformed(null));
        // The connect finishes off the event thread, so the test waits for isConnected and then
        // runs an empty event-thread task, which runs only after the tree updates queued before
        // it.
        TestApp.waitFor(entry::isConnected);
        TestApp.onEdt(() -> { });
        // The first child is the USER namespace, followed by Users, Roles and Management, so
        // getChildAt(0) below is that namespace.
        assertEquals("USER Users Roles Management", children(entry));
        assertEquals("Tables Linked tables", children(entry.getChildAt(0)));
        assertEquals("Processlist Locktable", children(child(entry, "Management")));
        assertTrue(controller.actionSet.closeServerAction.isEnabled());

        TestApp.onEdt(() -> {
            // The entry is selected in the same event-thread task just before CloseTabAction runs;
            // afterwards it must be disconnected with its subtree removed.
            controller.navigatorTree.selectNode(entry);
            new CloseTabAction().actionPerformed(null);
        });
        assertFalse(entry.isConnected());
        assertEquals(0, entry.getChildCount());
    }

    @Test
    void navigatorSelectionFavoritesIconsAndAutoScroll() throws Exception {
        CacheEntry entry = TestApp.connect("favorite");
        JTree tree = controller.navigatorTree.tree;
        MonitorNode group = (MonitorNode) entry.getParent();
        TestApp.onEdt(() -> {
            controller.navigatorTree.selectNode(entry);
            // Selecting the parent group after the server does not change getSelectedNode, which
            // still returns the server entry.
            controller.navigatorTree.selectNode(group);
        });
        assertSame(entry, controller.navigatorTree.getSelectedNode());

        // The selected server goes into the favorites in the preferences and under a Favorites
        // node below the tree root.
        TestApp.onEdt(() -> new AddToFavoritesAction().actionPerformed(null));
        assertTrue(controller.userPreferences.getFavorites().contains(entry.getServer()));
        TreeNode root = (TreeNode) tree.getModel().getRoot();
        assertTrue(children(child(root, "Favorites")).contains("favorite"));

        IconTreeCellRenderer renderer = (IconTreeCellRenderer) tree.getCellRenderer();
        // Renders the entry as an unselected, collapsed, non-leaf row 0 without focus; the
        // renderer must take the node's own icon.
        renderer.getTreeCellRendererComponent(tree, entry, false, false, false, 0, false);
        assertSame(entry.getIcon(), renderer.getIcon());

        JScrollPane scroll = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, tree);
        TestApp.onEdt(() -> {
            // getRowCount is read on each pass, so rows revealed by an expansion are expanded as
            // well, making the tree taller than the viewport.
            for (int row = 0; row < tree.getRowCount(); row++) {
                tree.expandRow(row);
            }
            scroll.setSize(200, 40);
            scroll.validate();
            scroll.getViewport().setViewPosition(new Point(0, 0));
            // A drag with button 1 held, 5 pixels above the bottom edge of a 40 pixel high
            // viewport that sits at the top, must make the tree scroll down.
            int bottom = scroll.getViewport().getExtentSize().height - 5;
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, 10, bottom, 1, false));
        });
        assertNotEquals(0, scroll.getViewport().getViewPosition().y);
    }

    @Test
    void managementViewsShowProcessesAndLocks() throws Exception {
        CacheEntry entry = TestApp.connect("managed");
        MonitorNode processes = child(child(entry, "Management"), "Processlist");
        TestApp.onEdt(() -> controller.navigatorTree.selectNode(processes));
        ManagementView view = (ManagementView) processes.getUserObject();
        // The node's ManagementView gives, for a null argument, the same TableWidget the frame
        // selected when the node was selected, and it already holds rows from the server.
        TableWidget table = (TableWidget) view.createComponent(null);
        assertTrue(table.getTable().getRowCount() > 0);
        assertSame(table, ((TreeView) controller.getFrame()).getSelectedComponent());
    }

    @Test
    void refreshClearsTheMetadataCache() throws Exception {
        CacheEntry entry = TestApp.connect("refreshed");
        File serverCache = new File(ConnectionPool.metadataTempDir, entry.getServer().getHashCode());
        // Connecting wrote the server's namespace cache into the directory named by its hash code.
        assertTrue(new File(serverCache, "USER.namespace").exists());
        MonitorNode oldNamespace = (MonitorNode) entry.getChildAt(0);

        TestApp.onEdt(() -> {
            controller.navigatorTree.selectNode(entry);
            // With a server selected, the action reconnects it and rebuilds its subtree, so its
            // first child becomes a new node object.
            new RefreshMetaAction().actionPerformed(null);
        });
        TestApp.waitFor(() -> entry.isConnected() && entry.getChildCount() > 0);
        TestApp.onEdt(() -> { });
        assertTrue(entry.getChildAt(0) != oldNamespace);

        // With the tree root selected, the action instead asks whether to clear all cached
        // metadata.
        TestApp.onEdt(() -> controller.navigatorTree.selectNode((MonitorNode) ((TreeNode) controller.navigatorTree.tree.getModel().getRoot())));
        SwingUtilities.invokeLater(() -> new RefreshMetaAction().actionPerformed(null));
        // Closing the dialog without an answer must leave the cache files in place.
        TestApp.answerDialog(JOptionPane.CLOSED_OPTION);
        TestApp.onEdt(() -> { });
        assertTrue(new File(serverCache, "USER.namespace").exists(), "a closed dialog clears nothing");
        SwingUtilities.invokeLater(() -> new RefreshMetaAction().actionPerformed(null));
        assertEquals("delete all cached meta data?: Do you really want to clear all local saved meta?",
                TestApp.answerDialog(JOptionPane.YES_OPTION));
        // Answering YES removes the whole metadata directory; the test waits until it is gone.
        TestApp.waitFor(() -> !ConnectionPool.metadataTempDir.exists());
    }
}
