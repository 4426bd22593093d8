/*
 * Builds the body of a database connection dialog. A tabbed pane holds a General tab of labelled
 * connection inputs and a Properties tab with a table, and Ok and Cancel buttons sit beneath it.
 * The constructor runs one setup method: it first creates every component, then sets texts, models
 * and enabled flags, and finally lays out each panel with GroupLayout. No listeners are attached
 * and no values are read back here. The protected and public fields let same-package code or a
 * subclass fill the inputs, read them and wire the buttons. The server, port, authentication and
 * test controls start disabled.
 */
package de.velvonia.gui;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

public class ConnectionPanel extends JPanel {
    protected JComboBox authCombo;
    protected JComboBox driverCombo;
    /**
     * None of the three buttons gets a listener in this class, so whoever embeds the panel
     * attaches behaviour through these protected fields.
     */
    protected JButton cancelButton;
    protected JButton testButton;
    protected JButton okButton;
    /**
     * Labels, inner panels, scroll panes and the tabbed pane stay private. Only the inputs, the
     * buttons and the title label are reachable from outside.
     */
    private JLabel jdbcUrlLabel;
    private JLabel passwordLabel;
    private JLabel driverLabel;
    private JLabel authLabel;
    private JLabel nameLabel;
    private JLabel serverLabel;
    private JLabel portLabel;
    private JLabel descriptionLabel;
    private JLabel userLabel;
    private JPanel generalPanel;
    private JPanel propertiesPanel;
    private JScrollPane urlScrollPane;
    private JScrollPane propertiesScrollPane;
    private JTabbedPane tabbedPane;
    protected JLabel titleLabel;
    /**
     * Public like the name, server and port fields below, so code outside the package can swap the
     * table model or read and set those three texts.
     */
    public JXTable propertiesTable;
    public JTextField nameField;
    public JTextField serverField;
    public JTextField portField;
    /**
     * Read the entered password with getPassword, which returns a char array rather than a String.
     */
    protected JPasswordField passwordField;
    protected JTextArea jdbcUrlArea;
    protected JTextField userField;

    /**
     * All building happens in initComponents. Once the constructor returns, every component exists
     * and both tabs and the outer layout are in place.
     */
    public ConnectionPanel() {
        initComponents();
    }

    /**
     * The order of steps matters. Every component is constructed in the first block, so later
     * setLabelFor calls and layout groups can refer to components configured further down. For
     * example, authLabel is pointed at authCombo before authCombo gets its model.
     */
    private void initComponents() {
        tabbedPane = new JTabbedPane();
        generalPanel = new JPanel();
        titleLabel = new JLabel();
        nameField = new JTextField();
        serverField = new JTextField();
        portField = new JTextField();
        nameLabel = new JLabel();
        serverLabel = new JLabel();
        portLabel = new JLabel();
        userLabel = new JLabel();
        userField = new JTextField();
        passwordLabel = new JLabel();
        passwordField = new JPasswordField();
        driverCombo = new JComboBox<>();
        driverLabel = new JLabel();
        authLabel = new JLabel();
        authCombo = new JComboBox<>();
        testButton = new JButton();
        jdbcUrlLabel = new JLabel();
        urlScrollPane = new JScrollPane();
        jdbcUrlArea = new JTextArea();
        propertiesPanel = new JPanel();
        descriptionLabel = new JLabel();
        propertiesScrollPane = new JScrollPane();
        propertiesTable = new JXTable();
        cancelButton = new JButton();
        okButton = new JButton();

        //======== tabbedPane ========
        {

            //======== generalPanel ========
            {

                //---- titleLabel ----
                titleLabel.setText("Database Connection");

                //---- nameField ----
                nameField.setText("jTextField1");

                //---- serverField ----
                serverField.setText("jTextField2");
                // The server field starts disabled, together with the port field and the server
                // and port labels below, so the user can only read those rows until code enables
                // them.
                serverField.setEnabled(false);

                //---- portField ----
                portField.setText("jTextField3");
                portField.setEnabled(false);

                //---- nameLabel ----
                nameLabel.setLabelFor(nameField);
                // setLabelFor links the label to its input for accessibility, and it lets a
                // mnemonic on the label move focus to that input.
                nameLabel.setText("Name");

                //---- serverLabel ----
                serverLabel.setLabelFor(serverField);
                serverLabel.setText("Database Server");
                serverLabel.setEnabled(false);

                //---- portLabel ----
                portLabel.setLabelFor(portField);
                portLabel.setText("Database Port");
                portLabel.setEnabled(false);

                //---- userLabel ----
                userLabel.setText("Database UserID");

                //---- userField ----
                userField.setText("jTextField8");

                //---- passwordLabel ----
                passwordLabel.setText("Database Password");

                //---- passwordField ----
                passwordField.setText("jPasswordField1");

                //---- driverCombo ----
                driverCombo.setModel(new DefaultComboBoxModel<>(new String[]{
                        "Item 1",
                        "Item 2",
                        "Item 3",
                        "Item 4"
                }));

                //---- driverLabel ----
                driverLabel.setLabelFor(driverCombo);
                // The driver combo's model holds four fixed strings. Code that needs real driver
                // names must call setModel or change the items of the current model.
                driverLabel.setText("Driver (JDBC)");

                //---- authLabel ----
                authLabel.setLabelFor(authCombo);
                authLabel.setText("Authentication Method");

                //---- authCombo ----
                authCombo.setModel(new DefaultComboBoxModel<>(new String[]{
                        "SQL Server",
                        "Windows"
                }));
                // The authentication combo is built from a two-element array, so
                // DefaultComboBoxModel selects its first entry. The combo starts disabled, so that
                // entry stays selected until code enables the combo.
                authCombo.setEnabled(false);

                //---- testButton ----
                testButton.setText("Test Connection");
                // The test button starts disabled. Horizontally it sits alone in a row whose
                // leading gap grows without limit, which keeps the 140-pixel button against the
                // right edge.
                testButton.setEnabled(false);

                //---- jdbcUrlLabel ----
                jdbcUrlLabel.setLabelFor(jdbcUrlArea);
                jdbcUrlLabel.setText("JDBC Url");

                //======== urlScrollPane ========
                {

                    //---- jdbcUrlArea ----
                    jdbcUrlArea.setColumns(20);
                    // With line wrap, a long JDBC URL breaks onto further lines instead of
                    // widening the area. The 20 columns and 5 rows only set the preferred size,
                    // and the scroll pane scrolls vertically once the wrapped text exceeds the
                    // visible rows.
                    jdbcUrlArea.setLineWrap(true);
                    jdbcUrlArea.setRows(5);
                    jdbcUrlArea.setToolTipText("");
                    // The text area is shown through the scroll pane, so the layout places
                    // urlScrollPane and never jdbcUrlArea directly.
                    urlScrollPane.setViewportView(jdbcUrlArea);
                }

                // GroupLayout must be created for the same container it is set on. It adds the
                // components named in its groups to that container itself. Every component placed
                // in the horizontal group must also appear in the vertical group, or laying out
                // throws an exception.
                GroupLayout generalPanelLayout = new GroupLayout(generalPanel);
                generalPanel.setLayout(generalPanelLayout);
                // Horizontally, a label column sits left of a field column, with 18 pixels between
                // them. The name, driver, user and password labels may stretch. The server, port,
                // authentication and URL labels keep their preferred width plus another 18 pixels,
                // so the widest of them sets the column. The field column prefers 393 pixels
                // through the URL pane, and both combos have a minimum of 0 so they can shrink
                // with it. The title row is trailing-aligned and keeps a fixed 10-pixel right
                // margin.
                generalPanelLayout.setHorizontalGroup(
                        generalPanelLayout.createParallelGroup()
                                .addGroup(generalPanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(generalPanelLayout.createParallelGroup()
                                                .addGroup(generalPanelLayout.createSequentialGroup()
                                                        .addGroup(generalPanelLayout.createParallelGroup()
                                                                .addComponent(passwordLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(userLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(nameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(driverLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addGroup(generalPanelLayout.createSequentialGroup()
                                                                        .addGroup(generalPanelLayout.createParallelGroup()
                                                                                .addComponent(serverLabel)
                                                                                .addComponent(portLabel)
                                                                                .addComponent(authLabel)
                                                                                .addComponent(jdbcUrlLabel))
                                                                        .addGap(18, 18, 18)))
                                                        .addGap(18, 18, 18)
                                                        .addGroup(generalPanelLayout.createParallelGroup()
                                                                .addComponent(nameField)
                                                                .addComponent(urlScrollPane, GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE)
                                                                .addComponent(serverField)
                                                                .addComponent(portField)
                                                                .addComponent(driverCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(authCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(userField)
                                                                .addComponent(passwordField))
                                                        .addContainerGap())
                                                .addGroup(GroupLayout.Alignment.TRAILING, generalPanelLayout.createSequentialGroup()
                                                        .addComponent(titleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addGap(10, 10, 10))))
                                .addGroup(GroupLayout.Alignment.TRAILING, generalPanelLayout.createSequentialGroup()
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(testButton, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap())
                );
                // Vertically, the column starts with 21 pixels and the title. The fields then
                // stack: name, the URL pane (preferring 100 pixels and taking any extra height),
                // and the server, port and driver rows, each baseline-aligned with its label.
                // After 9 pixels comes the auth row, then 67 pixels. The name and URL labels stack
                // on their own beside the fields, not on field baselines. A second branch pins the
                // user row, with an unrelated gap under it, to the bottom of that group, so it
                // falls into the space the 67 pixels leave. The password row, 18 pixels, the test
                // button and 25 pixels close the column.
                generalPanelLayout.setVerticalGroup(
                        generalPanelLayout.createParallelGroup()
                                .addGroup(generalPanelLayout.createSequentialGroup()
                                        .addGap(21, 21, 21)
                                        .addComponent(titleLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(generalPanelLayout.createParallelGroup()
                                                .addGroup(generalPanelLayout.createSequentialGroup()
                                                        .addGroup(generalPanelLayout.createParallelGroup()
                                                                .addGroup(generalPanelLayout.createSequentialGroup()
                                                                        .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(urlScrollPane, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                .addComponent(serverField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                .addComponent(serverLabel))
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                .addComponent(portField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                .addComponent(portLabel))
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                .addComponent(driverCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                .addComponent(driverLabel))
                                                                        .addGap(9, 9, 9)
                                                                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                .addComponent(authCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                .addComponent(authLabel)))
                                                                .addGroup(generalPanelLayout.createSequentialGroup()
                                                                        .addComponent(nameLabel)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(jdbcUrlLabel)))
                                                        .addGap(67, 67, 67))
                                                .addGroup(GroupLayout.Alignment.TRAILING, generalPanelLayout.createSequentialGroup()
                                                        .addGap(0, 0, Short.MAX_VALUE)
                                                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                .addComponent(userLabel)
                                                                .addComponent(userField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)))
                                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(passwordLabel))
                                        .addGap(18, 18, 18)
                                        .addComponent(testButton)
                                        .addGap(25, 25, 25))
                );
            }
            // Tabs are added in order, so General is tab index 0 and Properties is index 1.
            tabbedPane.addTab("General", generalPanel);

            //======== propertiesPanel ========
            {

                //---- descriptionLabel ----
                descriptionLabel.setText("Defines Driver specific properties that can be used to configure the database connection.");

                //======== propertiesScrollPane ========
                {

                    //---- propertiesTable ----
                    propertiesTable.setModel(new DefaultTableModel(
                            new Object[][]{
                                    {null, null, null, null},
                                    {null, null, null, null},
                                    {null, null, null, null},
                                    {null, null, null, null}
                            },
                            new String[]{
                                    "Title 1", "Title 2", "Title 3", "Title 4"
                            }));
                    // The table starts as a 4-by-4 DefaultTableModel of null cells headed Title 1
                    // to Title 4. DefaultTableModel lets every cell be edited, and other code can
                    // replace the model through the public propertiesTable field.
                    propertiesScrollPane.setViewportView(propertiesTable);
                }

                GroupLayout propertiesPanelLayout = new GroupLayout(propertiesPanel);
                propertiesPanel.setLayout(propertiesPanelLayout);
                // Horizontally, the description label and the table's scroll pane share one column
                // between container gaps. The label prefers 538 pixels and may stretch wider.
                propertiesPanelLayout.setHorizontalGroup(
                        propertiesPanelLayout.createParallelGroup()
                                .addGroup(propertiesPanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(propertiesPanelLayout.createParallelGroup()
                                                .addComponent(descriptionLabel, GroupLayout.DEFAULT_SIZE, 538, Short.MAX_VALUE)
                                                .addComponent(propertiesScrollPane))
                                        .addContainerGap())
                );
                // Vertically, the label sits above the table with a related gap. The scroll pane
                // prefers 385 pixels and is the only resizable element, so extra height goes to
                // the table.
                propertiesPanelLayout.setVerticalGroup(
                        propertiesPanelLayout.createParallelGroup()
                                .addGroup(propertiesPanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(descriptionLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(propertiesScrollPane, GroupLayout.DEFAULT_SIZE, 385, Short.MAX_VALUE)
                                        .addContainerGap())
                );
            }
            tabbedPane.addTab("Properties", propertiesPanel);
        }

        //---- cancelButton ----
        cancelButton.setText("Cancel");

        //---- okButton ----
        okButton.setText("Ok");

        // The outer layout uses this panel itself as host, placing the tabbed pane above a
        // trailing row holding the Ok and Cancel buttons.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The tabbed pane spans the width between container gaps. The Ok button is fixed at 80
        // pixels and Cancel at 82 pixels, with a related gap between them, and the pair is
        // right-aligned under the tabs.
        layout.setHorizontalGroup(
                layout.createParallelGroup()
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(tabbedPane)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        // Vertically, an unrelated gap separates the tabbed pane from the buttons, and the buttons
        // share a baseline so their labels line up.
        layout.setVerticalGroup(
                layout.createParallelGroup()
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(tabbedPane)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(cancelButton)
                                        .addComponent(okButton))
                                .addContainerGap())
        );
    }
}
