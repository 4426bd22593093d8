package de.velvonia.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls the {@link MainController#sendToSqlPanel(java.lang.String, char)} method
 * with the current statement when the analysis button is pressed.
 */
class ShowAnalysisListener implements ActionListener {

    final HistoryController owner;


    ShowAnalysisListener(HistoryController controller) {
        this.owner = controller;
    }
    
    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        String statement = this.owner.view.statementPanel.getStatement();
        MainController.getInstance().sendToSqlPanel(statement, 'A');
    }

}
