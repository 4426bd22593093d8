package de.velvonia.gui.sql;

import javax.swing.JPanel;
import javax.swing.text.Document;

/** SKELETON: to be written. */
public class ConnectionPanel extends JPanel {

    public static class Editor extends javax.swing.JTextArea {
        public void replaceText(String text) {
            setText(text);
        }

        public Document getEditorDocument() {
            return getDocument();
        }
    }

    public final Editor editor = new Editor();

    public void appendText(String text) {
    }

    public void insertText(String text) {
    }
}
