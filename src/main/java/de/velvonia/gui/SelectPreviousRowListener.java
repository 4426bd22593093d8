package de.velvonia.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jdesktop.swingx.JXTreeTable;

/**
 * Moves the selection to the line above the currently selected line in the
 * history treetable if the first line is not already selected.
 */
class SelectPreviousRowListener implements ActionListener {

    final HistoryController owner;


    SelectPreviousRowListener(HistoryController controller) {
        this.owner = controller;
    }

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        JXTreeTable table = this.owner.view.treeTable;
        int row = table.getSelectedRow() - 1;

        if (row < 0) {
            return;
        }

        table.setRowSelectionInterval(row, row);
    }

}
