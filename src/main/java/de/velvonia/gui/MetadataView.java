/*
 * Builds a tabbed metadata panel: two tabs for a namespace, four for a table. If the server node
 * is not yet connected, it first shows Select and Connect buttons that carry a deferred action to
 * build the tabs later. refresh starts one of two task classes, which call the Loader fields.
 * Those query the ConnectionPool and pass the results to the TableWidgets in parts on the event
 * thread. parts stays null until the tabs exist, and refresh does nothing before then.
 */
package de.velvonia.gui;

import de.velvonia.gui.controls.TableWidget;
import de.velvonia.metaengine.schema.DBSchema;
import de.velvonia.metaengine.schema.DBTable;
import de.ixdb.cachemonitor.config.Namespace;
import de.ixdb.cachemonitor.config.Server;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * The metadata of a namespace (its details and its tables) or of one table (its fields, indexes,
 * triggers and constraints), loaded in the background when first shown. While the server is not
 * connected the view offers to select and connect it first, and loads then.
 */
public class MetadataView extends MonitorView {

    /**
     * Loads one part of the view; called off the event thread by LoadTableDetailsTask and
     * LoadTableTask.
     */
    interface Loader<T> {
        void load(T source) throws Exception;
    }

    final Server server;
    final Namespace sourceNamespace;
    /** The table shown, or null for the namespace view. */
    final DBTable table;
    /**
     * Method references to the private loaders, kept in package-visible fields so the task classes
     * can call them. detailsPanel and tablesPanel fill parts[0] and parts[1] of the namespace
     * view, and tableDetailsPanel fills all four parts of the table view.
     */
    final Loader<Namespace> detailsPanel = this::loadDetails;
    final Loader<Namespace> tablesPanel = this::loadTables;
    final Loader<DBTable> tableDetailsPanel = this::loadTableDetails;
    /** The widgets of the shown parts, made once the server is connected. */
    TableWidget[] parts;

    public MetadataView(Server server, Namespace namespace) {
        this(server, namespace, null);
    }

    public MetadataView(Server server, Namespace namespace, DBTable table) {
        this.server = server;
        this.sourceNamespace = namespace;
        this.table = table;
    }

    @Override
    protected JComponent buildComponent() {
        final JPanel panel = new JPanel(new BorderLayout());
        // The connection state is read once, when the component is first built. A navigator node
        // with this server's logical name must exist.
        if (MainController.getInstance().navigatorTree.findServerNode(server.getLogicalName()).isConnected()) {
            showContent(panel);
        } else {
            // The deferred action captures this same panel, so when it runs, showContent replaces
            // the buttons in place.
            DeferredAction load = () -> showContent(panel);
            JButton select = new JButton("Select " + server.getLogicalName() + " in the navigator");
            select.addActionListener(new ServerTreeActionListener(this, server, load));
            JButton connect = new JButton("Connect " + server.getLogicalName());
            connect.addActionListener(new ServerDialogActionListener(this, server, load));
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
            buttons.add(select);
            buttons.add(connect);
            panel.add(buttons, BorderLayout.NORTH);
        }
        return panel;
    }

    private void showContent(JPanel panel) {
        // The tab order fixes the indexes the loaders write to, for example parts[3] is
        // Constraints in the table view.
        String[] names = table == null ? new String[] { "Namespace", "Tables" } : new String[] { "Fields", "Indexes", "Triggers", "Constraints" };
        JTabbedPane tabs = new JTabbedPane();
        parts = new TableWidget[names.length];
        for (int i = 0; i < names.length; i++) {
            parts[i] = new TableWidget();
            tabs.add(names[i], parts[i]);
        }
        // removeAll drops the Select and Connect buttons. revalidate and repaint are needed
        // because the panel may already be on screen.
        panel.removeAll();
        panel.add(tabs, BorderLayout.CENTER);
        panel.revalidate();
        panel.repaint();
        // Runs only after parts is assigned, because refresh returns at once while parts is null.
        refresh();
    }

    /**
     * Loads the shown parts again.
     */
    @Override
    public void refresh() {
        if (parts == null) {
            return;
        }
        if (table == null) {
            new LoadTableDetailsTask(this).execute();
        } else {
            new LoadTableTask(this).execute();
        }
    }

    private static ConnectionPool pool() {
        return MainController.getInstance().getConnectionPool();
    }

    private void loadDetails(Namespace namespace) {
        List names = new ArrayList();
        for (Object schema : pool().getSchemasForNamespace(server, namespace)) {
            names.add(((DBSchema) schema).getName());
        }
        // LinkedHashMap keeps the rows in insertion order: Name, Schemas, Tables, Views.
        final Map details = new LinkedHashMap();
        details.put("Name", namespace.getNamespaceName());
        details.put("Schemas", String.join(", ", names));
        details.put("Tables", pool().getTables(server, namespace).size());
        details.put("Views", pool().getViews(server, namespace).size());
        // The map is built on the loader's thread and handed to the widget later on the event
        // thread.
        SwingUtilities.invokeLater(() -> parts[0].setProperties(details));
    }

    private void loadTables(Namespace namespace) {
        // The table model starts with no rows, and one row is added per table in the order the
        // pool returns them.
        final DefaultTableModel model = new DefaultTableModel(new Object[] { "Schema", "Name", "Type", "Remarks" }, 0);
        for (Object element : pool().getTables(server, namespace)) {
            DBTable t = (DBTable) element;
            model.addRow(new Object[] { t.getSchema(), t.getName(), t.getType(), t.getRemarks() });
        }
        SwingUtilities.invokeLater(() -> parts[1].setTableModel(model));
    }

    private void loadTableDetails(DBTable t) throws Exception {
        String namespace = sourceNamespace.getNamespaceName();
        show(parts[0], pool().getTableFields(server, namespace, t.getSchema(), t.getName()));
        show(parts[1], pool().getIndexes(server, namespace, t.getSchema(), t.getName()));
        show(parts[2], pool().getTriggers(server, namespace, t.getSchema(), t.getName()));
        show(parts[3], pool().getConstraints(server, namespace, t.getName(), t.getSchema()));
    }

    /**
     * Shows the rows in the widget, reading them on the event thread before the next query runs.
     */
    private static void show(final TableWidget widget, final ResultSet rows) throws Exception {
        // The loader thread waits until the widget has read the rows. An SQLException while
        // reading is reported here and not rethrown, so the remaining parts still load.
        SwingUtilities.invokeAndWait(() -> {
            try {
                widget.setResultSet(rows);
            } catch (SQLException e) {
                ErrorReporter.report(e);
            }
        });
    }
}
