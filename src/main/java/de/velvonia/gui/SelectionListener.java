/*
 * Copies the SQL of the selected history rows, read from model column 1, into the statement panel
 * whenever the table selection settles.
 */
package de.velvonia.gui;

import de.velvonia.core.Separators;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.swingx.JXTreeTable;

/**
 * When a selection change was made, this loads the SQL statement
 * of the history entry in the statement view.
 */
class SelectionListener implements ListSelectionListener {

    final HistoryController owner;


    SelectionListener(HistoryController controller) {
        this.owner = controller;
    }
    
    /**
     * {@inheritDoc}
     */
    public void valueChanged(ListSelectionEvent e) {

        JXTreeTable t = owner.view.treeTable;
        int row = t.getSelectedRow();

        // Ignores events that are still adjusting, such as during a drag, and a cleared selection,
        // where the selected row is -1.
        if (e.getValueIsAdjusting() || row == -1) {
            return;
        }

        String sql = (String) t.getModel().getValueAt(row, 1);
        
        if (t.getSelectedRows().length == 1) {
            owner.view.statementPanel.setStatement(sql);
        } else {

            // Several rows are joined with the statement separator on a line of its own; rows 2
            // and 5 give the SQL of row 2, a newline, the separator, a newline, then the SQL of
            // row 5.
            StringBuilder sb = new StringBuilder();
            int[] selected = t.getSelectedRows();
            for (int i = 0; i < selected.length; i++) {
                sb.append(t.getModel().getValueAt(selected[i], 1));
                if (i < selected.length - 1) {
                    sb.append("\n").append(Separators.STATEMENT_SEPARATOR).append("\n");
                }
            }
            owner.view.statementPanel.setStatement(sb.toString());
        }
    }
}
