/*
 * Lays out the history panel: a fixed toolbar across the top and, in the centre, a vertical split
 * with the tree table above the statement text. The components are package-visible final fields so
 * that another class can attach models and listeners. The view adds no listeners of its own.
 */
package de.velvonia.gui;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

import org.jdesktop.swingx.JXTreeTable;

/**
 * The history view: its buttons above, the statements by day and time in a tree table, and the
 * selected statement below. {@link HistoryController} gives it its model and listeners.
 */
class HistoryView extends JPanel {

    /**
     * The read-only text of the selected statements.
     */
    static final class StatementPanel extends JScrollPane {

        private final JTextArea text = new JTextArea();

        StatementPanel() {
            // The statement is shown for reading and copying only. Edits would also be returned by
            // getStatement.
            text.setEditable(false);
            setViewportView(text);
        }

        String getStatement() {
            return text.getText();
        }

        void setStatement(String statement) {
            text.setText(statement);
            // JTextArea.setText can leave the caret at the end of the new text, which scrolls a
            // long statement to its bottom. Moving the caret to 0 brings the viewport back to the
            // first line.
            text.setCaretPosition(0);
        }
    }

    final JXTreeTable treeTable = new JXTreeTable();
    final StatementPanel statementPanel = new StatementPanel();
    final JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(treeTable), statementPanel);
    final JButton firstButton = button("First", "Select the first entry");
    final JButton previousButton = button("Previous", "Select the entry above");
    final JButton nextButton = button("Next", "Select the entry below");
    final JButton lastButton = button("Last", "Select the last entry");
    final JButton reloadButton = button("Reload", "Reload");
    final JButton detailsButton = button("Details", "Insert the statement into the SQL tab");
    final JButton analysisButton = button("Analysis", "Append the statement to the SQL tab");
    final JButton rawButton = button("Raw", "Replace the text of the SQL tab by the statement");
    final JButton clearAllButton = button("Clear all", "Delete all history entries");

    HistoryView() {
        super(new BorderLayout());
        // Only clear-all gets an explicit command. A button without one reports its label text as
        // its action command, so a shared listener can still tell the buttons apart.
        clearAllButton.setActionCommand("CLEAR_ALL");
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        // The toolbar has three groups split by separators: navigation plus reload, then the
        // statement actions, then the deleting button on its own.
        for (JButton b : new JButton[] { firstButton, previousButton, nextButton, lastButton, reloadButton }) {
            toolBar.add(b);
        }
        toolBar.addSeparator();
        for (JButton b : new JButton[] { detailsButton, analysisButton, rawButton }) {
            toolBar.add(b);
        }
        toolBar.addSeparator();
        toolBar.add(clearAllButton);
        // When the split pane grows or shrinks, 80% of the change in height goes to the tree table
        // and 20% to the statement panel.
        splitPane.setResizeWeight(0.8);
        add(toolBar, BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);
    }

    private static JButton button(String text, String tip) {
        JButton button = new JButton(text);
        button.setToolTipText(tip);
        return button;
    }
}
