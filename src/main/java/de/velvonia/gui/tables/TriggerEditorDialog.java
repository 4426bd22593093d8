package de.velvonia.gui.tables;

import de.velvonia.gui.AppDirectories;
import de.velvonia.gui.MainController;
import de.velvonia.metaengine.schema.DBTrigger;

import java.sql.Connection;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The Class TriggerEditorDialog.
 * 
 *
 */
final class TriggerEditorDialog {

	/** The dialog. */
	JDialog dialog = null;

	/** The tabs. */
	private EditorTabsPanel tabs;

	/** The trigger panel. */
	private TriggerPropertiesPanel triggerPanel;

	/** The code panel. */
	private TriggerCodePanel codePanel;

	/** The ddl area. */
	private JTextArea ddlArea;

	/** The trigger. */
	DBTrigger trigger = new DBTrigger();

	/** The saved. */
	boolean saved;

	/** The connection. */
	Connection connection;

	/**
	 * Instantiates a new trigger editor dialog.
	 * 
	 * @param connection
	 *            the connection
	 */
	public TriggerEditorDialog(Connection connection) {
		this.connection = connection;
	}

	/**
	 * Show trigger.
	 */
	public void showTrigger(DBTrigger trigger) {
		initDialog();
		// The passed trigger becomes the edited object, so saves write into it directly.
		this.trigger = trigger;
		triggerPanel.loadTrigger(this.trigger);
		codePanel.loadTrigger(this.trigger);
		AppDirectories.placeDialog(dialog);
		dialog.setVisible(true);
	}

	/**
	 * Show new trigger.
	 */
	public void showNewTrigger(String schema, String table) {
		initDialog();
		// Fills the current trigger object, which on a new dialog is the empty DBTrigger created
		// with the field.
		trigger.setTableSchema(schema);
		trigger.setTableName(table);
		triggerPanel.loadTrigger(trigger);
		codePanel.loadTrigger(trigger);
		AppDirectories.placeDialog(dialog);
		dialog.setVisible(true);
	}

	/**
	 * Inits the dialog.
	 */
	private void initDialog() {
		// Widgets are built once per dialog object, and later shows reuse them.
		if (tabs != null) {
			return;
		}
		tabs = new EditorTabsPanel();

		triggerPanel = new TriggerPropertiesPanel();
		tabs.tabbedPane.add("Trigger", triggerPanel);

		codePanel = new TriggerCodePanel();
		tabs.tabbedPane.add("Code", new JScrollPane(codePanel));

		ddlArea = new JTextArea();
		tabs.tabbedPane.add("DDL", new JScrollPane(ddlArea));

		dialog = new JDialog(MainController.getInstance().getFrame(), "Edit Trigger");
		dialog.add(tabs);
		dialog.setSize(800, 600);

		// Registered after the tabs are added, so selecting the first tab during construction
		// causes no refresh while codePanel is still unset.
		tabs.tabbedPane.addChangeListener(new TabChangeListener(this));
		tabs.closeButton.addActionListener(new CloseDialogListener(this));
		
		tabs.executeButton.addActionListener(new ExecuteDdlListener(this));

	}

	/**
	 * Refresh active tab.
	 */
	final void refreshActiveTab() {
		// Indices follow the add order in initDialog: 0 is the trigger tab, 1 the code tab and 2
		// the DDL tab.
		int tabIndex = tabs.tabbedPane.getSelectedIndex();
		if (tabIndex == 0) {
			// trigger tab
			// nothing to refresh
		} else if (tabIndex == 1) {
			// code tab
			codePanel.saveCode(trigger);
			triggerPanel.saveTrigger(trigger);
			// The code typed earlier and the properties are saved first, so the delimiters
			// reflect the current language and the reload keeps the edits.
			codePanel.loadTrigger(trigger);
		} else if (tabIndex == 2) {
			// ddl tab
			codePanel.saveCode(trigger);
			// Both panels are saved before the CREATE text is built, so it reflects the latest
			// edits.
			triggerPanel.saveTrigger(trigger);
			ddlArea.setText(trigger.getCREATEText());
		}
	}

}
