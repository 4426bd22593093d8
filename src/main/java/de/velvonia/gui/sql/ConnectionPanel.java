package de.velvonia.gui.sql;

import de.velvonia.gui.controls.TableWidget;
import de.velvonia.gui.icons.IconManager;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.text.Document;

/**
 * The component of an SQL tab: the statement editor above, the result below (the rows of a
 * query, or a message such as the update count or the error), and a Run button.
 */
public class ConnectionPanel extends JPanel {

    /**
     * The statement editor.
     */
    public static class Editor extends JTextArea {

        public void replaceText(String text) {
            setText(text);
        }

        /**
         * The document, whose property "SQLMAINCTRL" is the SqlController of the tab.
         */
        public Document getEditorDocument() {
            return getDocument();
        }
    }

    public final Editor editor = new Editor();
    final JButton runButton = new JButton("Run", IconManager.getIcon("run.png"));
    final TableWidget resultTable = new TableWidget();
    final JTextArea messageArea = new JTextArea();
    private final CardLayout resultCards = new CardLayout();
    private final JPanel resultPanel = new JPanel(resultCards);

    public ConnectionPanel() {
        super(new BorderLayout());
        runButton.setToolTipText("Run the statement on the tab's server");
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.add(runButton);
        messageArea.setEditable(false);
        resultPanel.add(resultTable, "rows");
        resultPanel.add(new JScrollPane(messageArea), "message");
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(editor), resultPanel);
        split.setResizeWeight(0.5);
        add(toolBar, BorderLayout.NORTH);
        add(split, BorderLayout.CENTER);
    }

    /**
     * Adds the text at the end of the editor.
     */
    public void appendText(String text) {
        editor.append(text);
        editor.setCaretPosition(editor.getDocument().getLength());
    }

    /**
     * Inserts the text at the caret, in place of the selected text if any.
     */
    public void insertText(String text) {
        editor.replaceSelection(text);
    }

    /**
     * Shows all rows of the result set, which is closed afterwards.
     */
    void showRows(ResultSet rows) throws SQLException {
        resultTable.setResultSet(rows);
        resultCards.show(resultPanel, "rows");
    }

    void showMessage(String message) {
        messageArea.setText(message);
        resultCards.show(resultPanel, "message");
    }
}
