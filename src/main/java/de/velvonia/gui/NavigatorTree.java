/*
 * Owns the navigator's tree model. setUserPreferences rebuilds the group and server nodes under a
 * fixed root and puts a Favorites group last. refreshNode gives a connected server entry its
 * namespace, settings and management children, and showView sends a node to its view. Selection is
 * single. NodeSelectionListener calls showView on each selection change, and selectNode calls it
 * directly when the path is already selected. setUserPreferences must run before addServer or
 * addToFavorites, which use the stored preferences.
 */
package de.velvonia.gui;

import de.velvonia.gui.dbinfo.DbMetadataTab;
import de.velvonia.gui.icons.IconManager;
import de.velvonia.gui.tables.NicknameTablePanel;
import de.velvonia.gui.tables.TableListPanel;
import de.velvonia.gui.usermgmt.GroupsTab;
import de.velvonia.gui.usermgmt.UsersTab;
import de.ixdb.cachemonitor.config.Group;
import de.ixdb.cachemonitor.config.Namespace;
import de.ixdb.cachemonitor.config.Server;
import de.ixdb.cachemonitor.config.UserPreferences;

import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The navigator: the groups and servers of the user's preferences, and below a connected server
 * its namespaces, users, roles and management views.
 */
public final class NavigatorTree {

    final JTree tree;
    private final DefaultTreeModel model;
    private final MonitorNode root = new MonitorNode("Servers", null);
    private MonitorNode favoritesNode;
    private UserPreferences userPreferences;

    public NavigatorTree(JTree tree) {
        this.tree = tree;
        model = new DefaultTreeModel(root);
        tree.setModel(model);
        // A custom selection model replaces the default, and single selection is then set on it as
        // well.
        tree.setSelectionModel(new SingleSelectionTreeModel());
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setCellRenderer(new IconTreeCellRenderer());
        tree.addTreeSelectionListener(new NodeSelectionListener(this));
        // Dragging within 20 pixels of any edge of the tree scrolls it.
        tree.addMouseMotionListener(new AutoScrollListener(new AutoScroller(tree, new Insets(20, 20, 20, 20))));
        root.setIcon(IconManager.getIcon("server.png"));
    }

    public void setUserPreferences(UserPreferences userPreferences) {
        this.userPreferences = userPreferences;
        // Clearing first makes a second call replace the tree rather than append to it. reload
        // below tells the JTree about the whole new structure.
        root.removeAllChildren();
        for (Group group : userPreferences.getGroups()) {
            root.add(groupNode(group));
        }
        // Favorites is added after all groups, so child 0 of the root is always the first group
        // whenever one exists. addServer relies on this.
        favoritesNode = groupNode(userPreferences.getFavorites());
        favoritesNode.setIcon(IconManager.getIcon("show_in_favorites.png"));
        root.add(favoritesNode);
        model.reload();
        // getRowCount is read again on each pass, and expanding a row adds the rows of its
        // children after it. The loop therefore reaches every nested row and leaves the whole tree
        // expanded.
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
    }

    private static MonitorNode groupNode(Group group) {
        MonitorNode node = new MonitorNode(group.getName(), null);
        node.setIcon(IconManager.getIcon("folder.png"));
        // Group folders are inactive, and their subgroups are built recursively before their
        // servers.
        node.setActive(false);
        for (Group child : group.getGroups()) {
            node.add(groupNode(child));
        }
        for (Server server : group.getServers()) {
            node.add(new CacheEntry(server));
        }
        return node;
    }

    /**
     * Registers a new server in the first group.
     */
    public void addServer(Server server) {
        // Needs at least one group. getGroups()[0] matches root child 0 because groups are added
        // in array order before Favorites. The server goes into that top-level group only, not a
        // subgroup.
        userPreferences.getGroups()[0].addServer(server);
        MonitorNode group = (MonitorNode) root.getChildAt(0);
        CacheEntry entry = new CacheEntry(server);
        group.add(entry);
        // The child was added directly to the node, so the model must be told. showNode then
        // expands, selects and scrolls to the new entry.
        model.nodeStructureChanged(group);
        showNode(entry);
    }

    public void addNode(MonitorNode parent, MonitorNode child) {
        // insertNodeInto appends at the end and fires the insertion event itself, so no reload is
        // needed.
        model.insertNodeInto(child, parent, parent.getChildCount());
    }

    /**
     * Adds the selected server to the favorites.
     */
    public void addToFavorites() {
        CacheEntry entry = getSelectedServerNode();
        // Skips a server that is already a favourite. Otherwise Favorites gets a new CacheEntry
        // for the same Server, so the server then appears as two separate nodes.
        if (entry == null || userPreferences.getFavorites().contains(entry.getServer())) {
            return;
        }
        userPreferences.getFavorites().addServer(entry.getServer());
        favoritesNode.add(new CacheEntry(entry.getServer()));
        model.nodeStructureChanged(favoritesNode);
    }

    public MonitorNode getSelectedNode() {
        TreePath path = tree.getSelectionPath();
        return path == null ? null : (MonitorNode) path.getLastPathComponent();
    }

    /**
     * @return the server node of the selected node or its nearest server ancestor
     */
    public CacheEntry getSelectedServerNode() {
        // Walks up from the selection through its parents. With nothing selected the loop does not
        // run and null is returned.
        for (Object node = getSelectedNode(); node != null; node = ((MonitorNode) node).getParent()) {
            if (node instanceof CacheEntry) {
                return (CacheEntry) node;
            }
        }
        return null;
    }

    public CacheEntry findServerNode(String name) {
        // depthFirstEnumeration visits children before their parent, in child order. A server
        // listed both in a group and in Favorites is therefore found in its group first, because
        // Favorites is the root's last child.
        for (Enumeration e = root.depthFirstEnumeration(); e.hasMoreElements();) {
            Object node = e.nextElement();
            if (node instanceof CacheEntry && ((CacheEntry) node).getName().equals(name)) {
                return (CacheEntry) node;
            }
        }
        return null;
    }

    /**
     * Selects the node; a node that is selected already shows its view again.
     */
    public void selectNode(MonitorNode node) {
        TreePath path = new TreePath(node.getPath());
        // Setting the path that is already selected fires no selection event, so the view is
        // reopened directly here.
        if (path.equals(tree.getSelectionPath())) {
            showView(node);
        } else {
            tree.setSelectionPath(path);
        }
    }

    public void showNode(MonitorNode node) {
        TreePath path = new TreePath(node.getPath());
        // Expanding comes before selecting, and scrolling comes last, so the selected node is made
        // visible.
        tree.expandPath(path);
        selectNode(node);
        tree.scrollPathToVisible(path);
    }

    public void collapseNode(MonitorNode node) {
        tree.collapsePath(new TreePath(node.getPath()));
    }

    /**
     * Gives a connected server node its namespaces, users, roles and management views.
     */
    public void refreshNode(CacheEntry entry) {
        // A disconnected entry gets no children, but nodeStructureChanged below still fires so the
        // tree redraws it.
        if (entry.isConnected()) {
            Server server = entry.getServer();
            DbMetadataTab metadata = new DbMetadataTab();
            metadata.entry = entry;
            // The server node's user object becomes the DbMetadataTab that showView opens for this
            // entry.
            entry.setUserObject(metadata);
            for (Object namespace : MainController.getInstance().getConnectionPool().getNamespaces(server)) {
                entry.add(namespaceNode(server, (Namespace) namespace));
            }
            for (SettingsTab tab : new SettingsTab[] { new UsersTab(), new GroupsTab() }) {
                tab.entry = entry;
                // Each settings tab has its own navigation node, which carries the tab as its user
                // object so showView can open it.
                tab.navigationNode.setUserObject(tab);
                entry.add(tab.navigationNode);
            }
            MonitorNode management = new MonitorNode("Management", null);
            management.setIcon(IconManager.getIcon("folder.png"));
            // The Management folder cannot be selected. Each child's ManagementView gets the same
            // name as the node label, which ManagementView compares against "Processlist".
            management.setActive(false);
            management.add(new MonitorNode("Processlist", new ManagementView("Processlist")));
            management.add(new MonitorNode("Locktable", new ManagementView("Locktable")));
            entry.add(management);
        }
        model.nodeStructureChanged(entry);
    }

    private static MonitorNode namespaceNode(Server server, Namespace namespace) {
        MonitorNode node = new MonitorNode(namespace.getNamespaceName(), new MetadataView(server, namespace));
        node.setIcon(IconManager.getIcon("namespace.png"));
        // Each namespace gets two children, Tables and Linked tables. Each panel is bound to its
        // own node through setSource.
        TableListPanel tables = new TableListPanel(false);
        MonitorNode tablesNode = new MonitorNode("Tables", tables);
        tablesNode.setIcon(IconManager.getIcon("table.png"));
        tables.setSource(tablesNode, namespace);
        node.add(tablesNode);
        NicknameTablePanel nicknames = new NicknameTablePanel(false);
        MonitorNode nicknamesNode = new MonitorNode("Linked tables", nicknames);
        nicknamesNode.setIcon(IconManager.getIcon("table.png"));
        nicknames.setSource(nicknamesNode, namespace);
        node.add(nicknamesNode);
        return node;
    }

    /**
     * Shows the view of the node in its tab; a connected server shows its database metadata.
     */
    void showView(MonitorNode node) {
        Object view = node.getUserObject();
        // A server entry never goes through addView. It opens only when its user object is a
        // DbMetadataTab, which refreshNode sets for a connected server.
        if (node instanceof CacheEntry) {
            if (view instanceof DbMetadataTab) {
                ((DbMetadataTab) view).showServer((CacheEntry) node);
            }
        } else if (view instanceof MonitorView) {
            // Folder nodes have a null user object, so selecting them opens nothing.
            MainController.getInstance().addView((MonitorView) view, node);
        }
    }

    public void close() {
        // Clearing the selection fires a selection event, and NodeSelectionListener ignores it
        // because no node is selected.
        tree.clearSelection();
    }
}
