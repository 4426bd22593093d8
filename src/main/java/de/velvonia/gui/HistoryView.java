package de.velvonia.gui;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.jdesktop.swingx.JXTreeTable;

/** SKELETON: to be written. */
class HistoryView extends JPanel {

    interface StatementPanel {
        String getStatement();

        void setStatement(String statement);
    }

    JXTreeTable treeTable = new JXTreeTable();
    StatementPanel statementPanel;
    JSplitPane splitPane = new JSplitPane();
    JButton clearAllButton = new JButton();
    JButton detailsButton = new JButton();
    JButton analysisButton = new JButton();
    JButton rawButton = new JButton();
    JButton firstButton = new JButton();
    JButton lastButton = new JButton();
    JButton nextButton = new JButton();
    JButton previousButton = new JButton();
    JButton reloadButton = new JButton();
}
