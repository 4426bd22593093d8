/*
 * Checks the metadata views on tables that TablesTest creates. The first test opens table S1.A
 * from the Tables node and checks the fields and indexes shown once its view has loaded. The
 * second builds a view of namespace USER for a newly added server, which shows no parts until a
 * button in its header is clicked, and then checks the listed tables and the namespace details.
 */
package de.velvonia.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.velvonia.gui.actions.OpenTableAction;
import de.velvonia.gui.tables.TableListPanel;
import de.velvonia.gui.tables.TablesTest;
import de.ixdb.cachemonitor.config.Namespace;
import de.ixdb.cachemonitor.config.Server;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/**
 * The metadata views of a table and of a namespace, on the stand-in filled by TablesTest.
 */
class MetadataViewTest {

    /**
     * Values of the column with this header, in row order, as strings, so a null cell gives
     * "null".
     */
    private static List<String> column(JTable table, String name) {
        List<String> values = new ArrayList<>();
        int col = table.getColumnModel().getColumnIndex(name);
        for (int row = 0; row < table.getRowCount(); row++) {
            values.add(String.valueOf(table.getValueAt(row, col)));
        }
        return values;
    }

    @Test
    void openedTableShowsFieldsAndIndexes() throws Exception {
        MonitorNode tables = TablesTest.show("Tables");
        TablesTest.select(tables.tableWidget, "A");
        TestApp.onEdt(() -> new OpenTableAction((TableListPanel) tables.getUserObject()).actionPerformed(null));
        // Opening adds S1.A as a child of the Tables node and selects it.
        MonitorNode node = TablesTest.child(tables, "S1.A");
        assertEquals(node, MainController.getInstance().navigatorTree.getSelectedNode());
        MetadataView view = (MetadataView) node.getUserObject();
        // The parts load in the background; waiting for rows in the index part means both are
        // filled.
        TestApp.waitFor(() -> view.parts != null && view.parts[1] != null && view.parts[1].getTable().getRowCount() > 0);
        assertEquals(List.of("ID", "NAME"), column(view.parts[0].getTable(), "COLUMN_NAME"));
        assertTrue(column(view.parts[1].getTable(), "INDEX_NAME").contains("A_NAME"));
    }

    @Test
    void namespaceViewLoadsOnceItsServerIsConnected() throws Exception {
        TablesTest.connectedServer();
        Server server = TestApp.cacheServer("tables-later");
        TestApp.onEdt(() -> MainController.getInstance().navigatorTree.addServer(server));
        Namespace namespace = new Namespace();
        namespace.setNamespaceName("USER");
        MetadataView view = new MetadataView(server, namespace);
        MonitorNode node = new MonitorNode("USER", view);
        TestApp.onEdt(() -> {
            JComponent component = view.createComponent(node);
            // No parts exist until the button in the header, clicked next, starts the load.
            assertEquals(null, view.parts);
            ((JButton) ((JComponent) component.getComponent(0)).getComponent(1)).doClick();
        });
        TestApp.waitFor(() -> view.parts != null && view.parts[1] != null && view.parts[1].getTable().getRowCount() > 0);
        assertTrue(column(view.parts[1].getTable(), "Name").contains("LINKED"));
        JTable details = view.parts[0].getTable();
        // Row 1 lists the schemas; row 2 gives the number of tables that part 1 lists.
        assertEquals("PUBLIC, S1, S2", details.getValueAt(1, 1));
        assertEquals(view.parts[1].getTable().getRowCount(), details.getValueAt(2, 1));
    }
}
