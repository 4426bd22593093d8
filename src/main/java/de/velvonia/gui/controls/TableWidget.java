/*
 * Wraps a SwingX JXTable in a scroll pane and fills it by replacing the table's model: from a
 * result set, from a map, or with an empty model. Callers reach the inner table and its selection
 * model through getters. dispose detaches the popup menu and takes the table out of the scroll
 * pane.
 */
package de.velvonia.gui.controls;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;

/**
 * A scrolling table that shows a table model, the rows of a result set or the entries of a map.
 */
public class TableWidget extends JScrollPane {

    private final JXTable table = new JXTable();

    public TableWidget() {
        setViewportView(table);
    }

    public JTable getTable() {
        return table;
    }

    public ListSelectionModel getSelectionModel() {
        return table.getSelectionModel();
    }

    public void setTableModel(TableModel model) {
        table.setModel(model);
    }

    public void setPopupMenu(JPopupMenu popupMenu) {
        table.setComponentPopupMenu(popupMenu);
    }

    /**
     * Shows all rows of the result set, which is closed afterwards.
     */
    public void setResultSet(ResultSet rs) throws SQLException {
        try {
            ResultSetMetaData meta = rs.getMetaData();
            Vector<String> columns = new Vector<String>();
            // JDBC columns are numbered from 1, and labels are read so that SQL aliases show as
            // headers.
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                columns.add(meta.getColumnLabel(i));
            }
            Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
            // Every row is read into memory before the model is set, so the table shows the whole
            // result at once.
            while (rs.next()) {
                Vector<Object> row = new Vector<Object>();
                for (int i = 1; i <= columns.size(); i++) {
                    row.add(rs.getObject(i));
                }
                rows.add(row);
            }
            setTableModel(new DefaultTableModel(rows, columns));
        } finally {
            // The result set is closed even when reading fails, and the SQLException still reaches
            // the caller.
            rs.close();
        }
    }

    /**
     * Shows the map's entries as name and value.
     */
    public void setProperties(Map properties) {
        DefaultTableModel model = new DefaultTableModel(new Object[] { "Name", "Value" }, 0);
        // Rows follow the map's iteration order, so a HashMap gives no fixed order.
        for (Iterator i = properties.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            model.addRow(new Object[] { entry.getKey(), entry.getValue() });
        }
        setTableModel(model);
    }

    public void refresh() {
        // Redraws with the current model; no data is read again.
        table.revalidate();
        table.repaint();
    }

    public void clear() {
        // An empty model with no columns and no rows.
        setTableModel(new DefaultTableModel());
    }

    public void dispose() {
        table.setComponentPopupMenu(null);
        setViewportView(null);
    }
}
