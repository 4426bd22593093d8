/*
 * Builds a three-tab Swing form for a server's connection settings: a General tab with server
 * name, IP address, port, driver, login and password, a Details tab with timeout, namespace, web
 * server fields and option check boxes, and a Properties tab holding a table, with Ok and Cancel
 * buttons beneath the tabs. The constructor calls initComponents once. That method first creates
 * every component, then sets texts, then lays each tab out with its own GroupLayout, and finally
 * lays out the tabs and buttons on the panel itself. No listeners are attached and no data is
 * loaded here; the input controls are protected or public fields so outside code can fill, read
 * and wire them after construction.
 */
package de.velvonia.gui;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * Form for editing the connection settings of a server.
 */
public class ConnectionSettingsPanel extends javax.swing.JPanel {

    /**
     * Input controls and buttons are protected so subclasses and same-package code can set their
     * values, read them back and attach listeners; this class attaches none.
     */
    protected javax.swing.JComboBox driverCombo;
    protected javax.swing.JCheckBox dontUseSysCheck;
    protected javax.swing.JCheckBox checkAvailabilityCheck;
    protected javax.swing.JCheckBox createHelpersCheck;
    protected javax.swing.JCheckBox queryRemoteCheck;
    protected javax.swing.JCheckBox showSystemCheck;
    protected javax.swing.JButton cancelButton;
    protected javax.swing.JButton testConnectionButton;
    protected javax.swing.JButton okButton;
    /**
     * Labels, tab panels, the scroll pane and the tabbed pane are private because only the layout
     * code below touches them.
     */
    private javax.swing.JLabel webUrlLabel;
    private javax.swing.JLabel passwordLabel;
    private javax.swing.JLabel driverVersionLabel;
    private javax.swing.JLabel descriptionLabel;
    private javax.swing.JLabel serverNameLabel;
    private javax.swing.JLabel ipAddressLabel;
    private javax.swing.JLabel portLabel;
    private javax.swing.JLabel timeoutLabel;
    private javax.swing.JLabel defaultNamespaceLabel;
    private javax.swing.JLabel webserverLabel;
    private javax.swing.JLabel webserverPortLabel;
    private javax.swing.JLabel loginNameLabel;
    private javax.swing.JPanel generalPanel;
    private javax.swing.JPanel detailsPanel;
    private javax.swing.JPanel propertiesPanel;
    private javax.swing.JScrollPane tableScroll;
    private javax.swing.JTabbedPane tabs;
    /**
     * The header label is protected, so its fixed heading text can be replaced from outside.
     */
    protected javax.swing.JLabel headerLabel;
    /**
     * The properties table alone is public, so code in any package can swap its model; it is a
     * SwingX JXTable that initComponents wraps in tableScroll.
     */
    public org.jdesktop.swingx.JXTable propertiesTable;
    protected javax.swing.JTextField defaultNamespaceField;
    protected javax.swing.JTextField ipAddressField;
    protected javax.swing.JTextField portField;
    protected javax.swing.JPasswordField passwordField;
    protected javax.swing.JTextField serverNameField;
    protected javax.swing.JTextField timeoutField;
    protected javax.swing.JTextField loginNameField;
    protected javax.swing.JTextField webUrlField;
    protected javax.swing.JTextField webserverField;
    protected javax.swing.JTextField webserverPortField;

    /**
     * Creates new form
     */
    public ConnectionSettingsPanel() {
        // Every field is assigned inside initComponents, so all controls are non-null once the
        // constructor returns; code that reads them must run after construction.
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        // All components are created before any text or layout call because the GroupLayout groups
        // below reference them and would otherwise be handed null references.
        this.tabs = new javax.swing.JTabbedPane();
        this.generalPanel = new javax.swing.JPanel();
        this.headerLabel = new javax.swing.JLabel();
        this.serverNameField = new javax.swing.JTextField();
        this.ipAddressField = new javax.swing.JTextField();
        this.portField = new javax.swing.JTextField();
        this.serverNameLabel = new javax.swing.JLabel();
        this.ipAddressLabel = new javax.swing.JLabel();
        this.portLabel = new javax.swing.JLabel();
        this.loginNameLabel = new javax.swing.JLabel();
        this.loginNameField = new javax.swing.JTextField();
        this.passwordLabel = new javax.swing.JLabel();
        this.passwordField = new javax.swing.JPasswordField();
        this.driverCombo = new javax.swing.JComboBox<>();
        this.driverVersionLabel = new javax.swing.JLabel();
        this.testConnectionButton = new javax.swing.JButton();
        this.detailsPanel = new javax.swing.JPanel();
        this.timeoutLabel = new javax.swing.JLabel();
        this.timeoutField = new javax.swing.JTextField();
        this.defaultNamespaceField = new javax.swing.JTextField();
        this.defaultNamespaceLabel = new javax.swing.JLabel();
        this.webserverField = new javax.swing.JTextField();
        this.webserverLabel = new javax.swing.JLabel();
        this.webserverPortLabel = new javax.swing.JLabel();
        this.webserverPortField = new javax.swing.JTextField();
        this.showSystemCheck = new javax.swing.JCheckBox();
        this.createHelpersCheck = new javax.swing.JCheckBox();
        this.webUrlLabel = new javax.swing.JLabel();
        this.webUrlField = new javax.swing.JTextField();
        this.dontUseSysCheck = new javax.swing.JCheckBox();
        this.queryRemoteCheck = new javax.swing.JCheckBox();
        this.checkAvailabilityCheck = new javax.swing.JCheckBox();
        this.propertiesPanel = new javax.swing.JPanel();
        this.tableScroll = new javax.swing.JScrollPane();
        this.propertiesTable = new org.jdesktop.swingx.JXTable();
        this.descriptionLabel = new javax.swing.JLabel();
        this.cancelButton = new javax.swing.JButton();
        this.okButton = new javax.swing.JButton();
        // Nothing in this class loads values into these controls; the texts and combo items set
        // here stay until outside code overwrites them.
        this.headerLabel.setText("Server registration properties");
        this.serverNameField.setText("jTextField1");
        this.ipAddressField.setText("jTextField2");
        this.portField.setText("jTextField3");
        this.serverNameLabel.setText("Server Name");
        this.ipAddressLabel.setText("IP Address");
        this.portLabel.setText("Port");
        this.loginNameLabel.setText("Login Name");
        this.loginNameField.setText("jTextField8");
        this.passwordLabel.setText("Password");
        // A JPasswordField shows this literal masked, but getPassword still returns it until the
        // text is overwritten.
        this.passwordField.setText("jPasswordField1");
        // Four fixed string items; DefaultComboBoxModel selects the first element of a non-empty
        // array, so the combo starts on the first item.
        this.driverCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        this.driverVersionLabel.setText("Driver Version");
        this.testConnectionButton.setText("Test Connection");
        // Test Connection starts disabled and nothing here enables it, so it cannot be clicked
        // until outside code calls setEnabled(true).
        this.testConnectionButton.setEnabled(false);
        // Each tab panel gets its own GroupLayout bound to that panel; a GroupLayout only lays out
        // the container it was created for, so one instance cannot be shared with the details or
        // properties panel.
        javax.swing.GroupLayout generalPanelLayout = new javax.swing.GroupLayout(this.generalPanel);
        this.generalPanel.setLayout(generalPanelLayout);
        // Horizontally the label column prefers 158 px next to a field column, and the header and
        // the right-aligned Test Connection button (fixed 139 px) span both. The field column is
        // created non-resizable (the false argument), so its width stays at its preferred width,
        // at least the server name field's 326 px, and stretchable fields are sized to match it;
        // extra width therefore goes to the labels and the header. Every component added here must
        // also appear in the vertical group, or GroupLayout raises an error at layout time.
        generalPanelLayout.setHorizontalGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(generalPanelLayout.createSequentialGroup().addContainerGap()
                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.headerLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 489,
                                        Short.MAX_VALUE)
                                .addGroup(GroupLayout.Alignment.TRAILING,
                                        generalPanelLayout.createSequentialGroup()
                                                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(this.passwordLabel, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
                                                        .addComponent(this.loginNameLabel, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
                                                        .addComponent(this.serverNameLabel, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
                                                        .addComponent(this.ipAddressLabel)
                                                        .addComponent(this.portLabel)
                                                        .addComponent(this.driverVersionLabel, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(this.passwordField)
                                                        .addComponent(this.loginNameField, GroupLayout.Alignment.TRAILING)
                                                        .addComponent(this.portField)
                                                        .addComponent(this.ipAddressField)
                                                        .addComponent(this.serverNameField, GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE)
                                                        .addComponent(this.driverCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addGroup(GroupLayout.Alignment.TRAILING, generalPanelLayout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE)
                                        .addComponent(this.testConnectionButton, GroupLayout.PREFERRED_SIZE, 139,
                                                GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap()));
        // Vertically the rows run top to bottom with fixed gaps of 21, 37 and 18 px, and each row
        // is a BASELINE group so label text lines up with the text inside its field. The only
        // stretchable gap, preferring 84 px and growing up to Short.MAX_VALUE between the driver
        // row and the login row, takes up any extra height and pushes login, password and the
        // button toward the bottom. PREFERRED_SIZE as both minimum and maximum keeps each field at
        // its natural height.
        generalPanelLayout.setVerticalGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(generalPanelLayout.createSequentialGroup().addGap(21, 21, 21).addComponent(this.headerLabel)
                        .addGap(37, 37, 37)
                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.serverNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.serverNameLabel))
                        .addGap(18, 18, 18)
                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.ipAddressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.ipAddressLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.portField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.portLabel))
                        .addGap(18, 18, 18)
                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.driverCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.driverVersionLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 84, Short.MAX_VALUE)
                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.loginNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.loginNameLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.passwordLabel)
                                .addComponent(this.passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE))
                        .addGap(32, 32, 32).addComponent(this.testConnectionButton).addGap(26, 26, 26)));
        // Tab order follows the addTab calls: General is index 0, Details 1 and Properties 2, so
        // code that selects tabs by index depends on this order.
        this.tabs.addTab("General", this.generalPanel);
        this.timeoutLabel.setText("Timeout (sec)");
        this.timeoutField.setText("jTextField4");
        this.defaultNamespaceField.setText("jTextField5");
        this.defaultNamespaceLabel.setText("Default Namespace");
        this.webserverField.setText("jTextField6");
        this.webserverLabel.setText("Webserver");
        this.webserverPortLabel.setText("Webserverport");
        this.webserverPortField.setText("jTextField7");
        this.showSystemCheck.setText("Show system namespaces and system objects");
        this.createHelpersCheck.setText("Create helper classes on server");
        this.webUrlLabel.setText("Web URL from Cach\u00e9");
        this.webUrlField.setText("jTextField1");
        this.dontUseSysCheck.setText("Don't use %SYS namespace");
        this.queryRemoteCheck.setText("Query remote namespaces");
        this.queryRemoteCheck.setToolTipText("remote namespaces are not listed if this checkbox is deselected");
        this.checkAvailabilityCheck.setText("Check namespace availability");
        this.checkAvailabilityCheck.setToolTipText("This option slows down namespace query cause each namespace is checked");
        // Check namespace availability starts disabled and is tied to no other control here, so it
        // stays unclickable until outside code enables it.
        this.checkAvailabilityCheck.setEnabled(false);
        javax.swing.GroupLayout detailsPanelLayout = new javax.swing.GroupLayout(this.detailsPanel);
        this.detailsPanel.setLayout(detailsPanelLayout);
        // As on the General tab, a label column sits beside a non-resizable field column.
        // webUrlLabel has its own sequential group followed by a fixed 9 px gap instead of the
        // related gap used after the other labels. The check boxes share the field column's x
        // position. Check namespace availability is in a separate branch starting 171 px from the
        // left, 224 px wide, with a trailing gap of at least 114 px, so its position does not
        // follow the label column's width.
        detailsPanelLayout.setHorizontalGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                        detailsPanelLayout.createSequentialGroup().addContainerGap().addGroup(detailsPanelLayout
                                .createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(detailsPanelLayout
                                        .createSequentialGroup().addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(this.webserverPortLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                                        Short.MAX_VALUE)
                                                .addComponent(this.defaultNamespaceLabel, GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE)
                                                .addComponent(this.timeoutLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(this.webserverLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                                        Short.MAX_VALUE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                .addGroup(detailsPanelLayout.createSequentialGroup().addComponent(this.webUrlLabel).addGap(9, 9, 9)))
                                .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(this.queryRemoteCheck)
                                        .addComponent(this.dontUseSysCheck)
                                        .addGroup(detailsPanelLayout
                                                .createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(this.webUrlField,
                                                        GroupLayout.DEFAULT_SIZE, 358, Short.MAX_VALUE)
                                                .addComponent(this.createHelpersCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                                        Short.MAX_VALUE)
                                                .addComponent(this.showSystemCheck, GroupLayout.DEFAULT_SIZE, 358, Short.MAX_VALUE)
                                                .addComponent(this.webserverField)
                                                .addComponent(this.defaultNamespaceField)
                                                .addComponent(this.timeoutField)
                                                .addComponent(this.webserverPortField)))
                                .addContainerGap())
                .addGroup(detailsPanelLayout.createSequentialGroup().addGap(171, 171, 171)
                        .addComponent(this.checkAvailabilityCheck, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(114, Short.MAX_VALUE)));
        // Vertically a 36 px top gap comes first, then 18 px gaps after the timeout and namespace
        // rows, related gaps between the web server rows, and 10 px before the five check boxes.
        // The boxes stack as show system, create helpers, don't use %SYS, query remote, check
        // availability. The closing container gap prefers 96 px and grows to Short.MAX_VALUE, so
        // extra height collects at the bottom and the content stays pinned to the top.
        detailsPanelLayout.setVerticalGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(detailsPanelLayout.createSequentialGroup().addGap(36, 36, 36)
                        .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.timeoutLabel)
                                .addComponent(this.timeoutField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.defaultNamespaceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.defaultNamespaceLabel))
                        .addGap(18, 18, 18)
                        .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.webserverField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.webserverLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.webserverPortLabel)
                                .addComponent(this.webserverPortField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.webUrlLabel)
                                .addComponent(this.webUrlField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(10, 10, 10).addComponent(this.showSystemCheck).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.createHelpersCheck).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.dontUseSysCheck).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.queryRemoteCheck).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.checkAvailabilityCheck).addContainerGap(96, Short.MAX_VALUE)));
        this.tabs.addTab("Details", this.detailsPanel);
        // The model holds four rows of nulls under four generic titles. JXTable, like JTable,
        // rebuilds its columns from a new model passed to setModel by default, so column
        // customizations made before a model swap can be lost.
        this.propertiesTable.setModel(new javax.swing.table.DefaultTableModel(new Object[][]{{null, null, null, null},
        {null, null, null, null},
        {null, null, null, null},
        {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        // setViewportView places the table inside the scroll pane, which is what makes JTable show
        // its column header above the rows and lets long row lists scroll.
        this.tableScroll.setViewportView(this.propertiesTable);
        this.descriptionLabel
                .setText("Defines Driver specific properties that can be used to configure the database connection.");
        javax.swing.GroupLayout propertiesPanelLayout = new javax.swing.GroupLayout(this.propertiesPanel);
        this.propertiesPanel.setLayout(propertiesPanelLayout);
        // The description label and the table share one column that prefers 489 px and grows with
        // the panel, with standard container margins on both sides.
        propertiesPanelLayout.setHorizontalGroup(propertiesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(propertiesPanelLayout.createSequentialGroup().addContainerGap()
                        .addGroup(propertiesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.descriptionLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 489, Short.MAX_VALUE)
                                .addComponent(this.tableScroll))
                        .addContainerGap()));
        // The table's scroll pane prefers 363 px of height and takes all extra vertical space
        // because its maximum is Short.MAX_VALUE, while the label keeps its preferred height.
        propertiesPanelLayout.setVerticalGroup(propertiesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(propertiesPanelLayout.createSequentialGroup().addContainerGap().addComponent(this.descriptionLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.tableScroll, GroupLayout.DEFAULT_SIZE, 363, Short.MAX_VALUE)
                        .addContainerGap()));
        this.tabs.addTab("Properties", this.propertiesPanel);
        this.cancelButton.setText("Cancel");
        this.okButton.setText("Ok");
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Ok (80 px) and Cancel (82 px) have fixed widths. The TRAILING alignment of the enclosing
        // groups pushes the button pair to the trailing edge under the tabs, with Ok placed before
        // Cancel.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                        layout.createSequentialGroup().addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.tabs)
                                        .addGroup(layout.createSequentialGroup().addComponent(this.okButton, GroupLayout.PREFERRED_SIZE, 80,
                                                GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.cancelButton, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap()));
        // Vertically the tabs take all height the button row does not use, separated from it by an
        // UNRELATED gap, the larger standard preferred gap; both buttons share a baseline.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                        layout.createSequentialGroup().addContainerGap().addComponent(this.tabs)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.cancelButton).addComponent(this.okButton))
                                .addContainerGap()));
    }
}
