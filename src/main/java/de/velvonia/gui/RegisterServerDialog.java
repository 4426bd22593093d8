/*
 * Prepares the inherited settings form with blank text fields and defaults, and answers its three
 * buttons in one listener. The defaults are port 1972, timeout 30, namespace USER and driver
 * version 2.0. Each press of Test or Ok builds a new Server from the form as it stands, and both
 * Ok and Cancel dispose the dialog. createDialog, initPropertiesTable and storeProperties are
 * static so JdbcConnectionDialog reuses the same modal dialog and property table handling.
 */
package de.velvonia.gui;

import de.ixdb.cachemonitor.config.Server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Registers a Caché server: the connection settings form in a dialog. Ok adds the server to the
 * user's preferences and the navigator; Test Connection tries the settings as they stand.
 */
public class RegisterServerDialog extends ConnectionSettingsPanel implements ActionListener {

    JDialog dialog;

    public RegisterServerDialog() {
        for (JTextField field : new JTextField[] { serverNameField, ipAddressField, loginNameField, webserverField,
                webserverPortField, webUrlField, passwordField }) {
            // These fields are blanked so the form starts empty whatever text the inherited panel
            // gave them.
            field.setText("");
        }
        portField.setText("1972");
        timeoutField.setText("30");
        defaultNamespaceField.setText("USER");
        // The first item is selected by default, so a new server gets driver version 2.0 unless
        // the user picks otherwise.
        driverCombo.setModel(new DefaultComboBoxModel(new String[] { "2.0", "1.0" }));
        initPropertiesTable(propertiesTable);
        testConnectionButton.setEnabled(true);
        testConnectionButton.addActionListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
    }

    public void open() {
        dialog = createDialog(this, "Register server");
        dialog.setVisible(true);
    }

    /**
     * A modal dialog around the form, not yet shown.
     */
    static JDialog createDialog(JComponent form, String title) {
        JDialog dialog = new JDialog(MainController.getInstance().getFrame(), title);
        // Being modal, setVisible in open blocks until an Ok or Cancel press disposes the dialog.
        dialog.setModal(true);
        dialog.add(form);
        // pack fixes the dialog's size before it is placed.
        dialog.pack();
        AppDirectories.placeDialog(dialog);
        return dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == testConnectionButton) {
            ConnectionTestListener.start(new ServerTester(createServer()), this);
        } else {
            if (e.getSource() == okButton) {
                MainController.getInstance().navigatorTree.addServer(createServer());
            }
            // Ok and Cancel both close the dialog. The dialog field is set only by open, so this
            // must not run before open.
            dialog.dispose();
        }
    }

    /**
     * A server from every field and option of the form.
     */
    Server createServer() {
        Server server = new Server();
        server.set(Server.NAME, serverNameField.getText().trim());
        server.set(Server.IP, ipAddressField.getText().trim());
        server.set(Server.PORT, portField.getText().trim());
        // Login and password keep their surrounding spaces, while the other text fields are
        // trimmed.
        server.set(Server.LOGIN, loginNameField.getText());
        server.set(Server.PASSWORD, new String(passwordField.getPassword()));
        server.set(Server.TIMEOUT, timeoutField.getText().trim());
        server.set(Server.NAMESPACE, defaultNamespaceField.getText().trim());
        server.set(Server.WEBSERVER, webserverField.getText().trim());
        server.set(Server.WEBSERVER_PORT, webserverPortField.getText().trim());
        server.set(Server.WEB_URL, webUrlField.getText().trim());
        // The cast works because the model holds only Strings.
        server.set(Server.DRIVER_VERSION, (String) driverCombo.getSelectedItem());
        // Check boxes are stored as the strings "true" or "false".
        server.set(Server.SHOW_SYSTEM, String.valueOf(showSystemCheck.isSelected()));
        server.set(Server.CREATE_HELPERS, String.valueOf(createHelpersCheck.isSelected()));
        server.set(Server.DONT_USE_SYS, String.valueOf(dontUseSysCheck.isSelected()));
        server.set(Server.QUERY_REMOTE, String.valueOf(queryRemoteCheck.isSelected()));
        server.set(Server.CHECK_AVAILABILITY, String.valueOf(checkAvailabilityCheck.isSelected()));
        storeProperties(propertiesTable, server);
        server.resetDirty();
        return server;
    }

    static void initPropertiesTable(JTable table) {
        // The table starts with eight empty rows, which is the room the form gives for driver
        // properties.
        table.setModel(new DefaultTableModel(new Object[] { "Property", "Value" }, 8));
    }

    /**
     * Keeps each named row of the properties table as a driver property of the server.
     */
    static void storeProperties(JTable table, Server server) {
        if (table.isEditing()) {
            // A cell still being edited has not reached the model yet. Stopping the editor commits
            // it, so the value typed last is not lost.
            table.getCellEditor().stopCellEditing();
        }
        for (int row = 0; row < table.getRowCount(); row++) {
            Object name = table.getModel().getValueAt(row, 0);
            // Rows with a blank name are skipped. The name is trimmed but the value is kept as
            // typed, and a null value is stored as an empty string. For example, a row with name "
            // loginTimeout " and value 5 sets the key JDBC_PROPERTY + "loginTimeout" to "5".
            if (name != null && !name.toString().trim().isEmpty()) {
                Object value = table.getModel().getValueAt(row, 1);
                server.set(Server.JDBC_PROPERTY + name.toString().trim(), value == null ? "" : value.toString());
            }
        }
    }
}
