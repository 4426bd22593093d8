package de.velvonia.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls the {@link MainController#sendToSqlPanel(java.lang.String, char)} method
 * with the current statement when the details button is pressed.
 */
class ShowDetailsListener implements ActionListener {

    final HistoryController owner;


    ShowDetailsListener(HistoryController controller) {
        this.owner = controller;
    }
    
    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        String statement = this.owner.view.statementPanel.getStatement();
        MainController.getInstance().sendToSqlPanel(statement, 'I');
    }

}
