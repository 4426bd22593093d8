package de.velvonia.gui;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * The status bar: a message and a detail line. It may be called from any thread.
 */
public final class MessageBox {

    private final JLabel messageLabel;
    private final JLabel detailLabel;

    public MessageBox(JLabel messageLabel, JLabel detailLabel) {
        this.messageLabel = messageLabel;
        this.detailLabel = detailLabel;
    }

    public void setMessage(String message) {
        SwingUtilities.invokeLater(() -> messageLabel.setText(message));
    }

    public void setDetail(String detail) {
        SwingUtilities.invokeLater(() -> detailLabel.setText(detail));
    }
}
