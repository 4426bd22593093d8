package de.velvonia.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jdesktop.swingx.JXTreeTable;

/**
 * Moves the selection to the line below the currently selected line in the
 * history treetable if the last line is not already selected.
 */
class SelectNextRowListener implements ActionListener {

    final HistoryController owner;


    SelectNextRowListener(HistoryController controller) {
        this.owner = controller;
    }

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        JXTreeTable table = this.owner.view.treeTable;
        int row = table.getSelectedRow() + 1;

        if (row >= table.getRowCount()) {
            return;
        }

        table.setRowSelectionInterval(row, row);
    }

}
