/*
 * Opens the text of the history's statement panel with code 'I', the same call the details button
 * makes, when a TimeNode row of the history table is double-clicked.
 */
package de.velvonia.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.jdesktop.swingx.JXTreeTable;

/**
 * If a leaf node is double clicked, trigger inspection of it by calling
 * {@link MainController#sendToSqlPanel(java.lang.String, char)}.
 */
class DoubleClickListener extends MouseAdapter {

    final HistoryController owner;


    DoubleClickListener(HistoryController controller) {
        this.owner = controller;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {

        JXTreeTable table = this.owner.view.treeTable;

        // Acts only on a second click whose selected path ends in a TimeNode; the null checks
        // cover a table with no selection model or no selection.
        if (evt.getClickCount() == 2
                && table.getTreeSelectionModel() != null
                && table.getTreeSelectionModel().getSelectionPath() != null
                && table.getTreeSelectionModel().getSelectionPath().
                getLastPathComponent() instanceof TimeNode) {

            String statement = this.owner.view.statementPanel.getStatement();
            MainController.getInstance().sendToSqlPanel(
                    statement, 'I');
            evt.consume();
        }
    }
}
