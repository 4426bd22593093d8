package de.velvonia.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Moves the selection to the last line of the history treetable.
 */
class SelectLastRowListener implements ActionListener {

    final HistoryController owner;


    SelectLastRowListener(HistoryController controller) {
        this.owner = controller;
    }
    
    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        int row = this.owner.view.treeTable.getRowCount() - 1;
        if (row < 0) {
            return;
        }
        this.owner.view.treeTable.setRowSelectionInterval(row, row);
    }

}
