/*
 * Turns the inherited connection form into a dialog for a JDBC-only server. The constructor blanks
 * the text fields, offers two driver classes in an editable combo and sends all three buttons to
 * one listener. Test passes a freshly built Server to ConnectionTestListener. Ok adds a freshly
 * built Server to the navigator and closes the dialog, and Cancel only closes it. Each press reads
 * the fields as they stand at that moment.
 */
package de.velvonia.gui;

import de.ixdb.cachemonitor.config.Server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * Registers a plain JDBC connection: name, JDBC URL, driver, user, password and driver
 * properties.
 */
public class JdbcConnectionDialog extends ConnectionPanel implements ActionListener {

    JDialog dialog;

    public JdbcConnectionDialog() {
        for (JTextField field : new JTextField[] { nameField, serverField, portField, userField, passwordField }) {
            field.setText("");
        }
        driverCombo.setModel(new DefaultComboBoxModel(new String[] { "org.h2.Driver", "com.intersys.jdbc.CacheDriver" }));
        // Editable, so a driver class not in the list can be typed. createServer takes whatever
        // getSelectedItem returns and trims its string form.
        driverCombo.setEditable(true);
        RegisterServerDialog.initPropertiesTable(propertiesTable);
        testButton.setEnabled(true);
        testButton.addActionListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
    }

    public void open() {
        dialog = RegisterServerDialog.createDialog(this, "JDBC connection");
        dialog.setVisible(true);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == testButton) {
            ConnectionTestListener.start(new ConnectionTestTask(createServer()), this);
        } else {
            if (e.getSource() == okButton) {
                MainController.getInstance().navigatorTree.addServer(createServer());
            }
            // Ok and Cancel both end here. The dialog field is set only by open, so the buttons
            // must not fire before open has run.
            dialog.dispose();
        }
    }

    Server createServer() {
        Server server = new Server();
        server.set(Server.JDBC, "true");
        server.set(Server.NAME, nameField.getText().trim());
        server.set(Server.JDBC_URL, jdbcUrlArea.getText().trim());
        server.set(Server.JDBC_DRIVER, String.valueOf(driverCombo.getSelectedItem()).trim());
        // Unlike name, URL and driver, the user and the password are not trimmed, so surrounding
        // spaces are kept.
        server.set(Server.LOGIN, userField.getText());
        server.set(Server.PASSWORD, new String(passwordField.getPassword()));
        RegisterServerDialog.storeProperties(propertiesTable, server);
        server.resetDirty();
        return server;
    }
}
