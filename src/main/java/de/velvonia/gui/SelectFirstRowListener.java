package de.velvonia.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Moves the selection to the first line of the history treetable.
 */
class SelectFirstRowListener implements ActionListener {

    final HistoryController owner;


    SelectFirstRowListener(HistoryController controller) {
        this.owner = controller;
    }
    
    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        if (this.owner.view.treeTable.getRowCount() == 0) {
            return;
        }
        this.owner.view.treeTable.setRowSelectionInterval(0, 0);
    }

}
