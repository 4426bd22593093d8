package de.velvonia.gui.tables;

import de.velvonia.gui.CacheEntry;
import de.velvonia.gui.ConnectionPool;
import de.velvonia.gui.ErrorReporter;
import de.velvonia.gui.ExportModel;
import de.velvonia.gui.MainController;
import de.velvonia.gui.MonitorNode;
import de.velvonia.gui.MonitorView;
import de.velvonia.gui.actions.RunAction;
import de.velvonia.gui.controls.TableWidget;
import de.velvonia.metaengine.schema.DBTable;
import de.ixdb.cachemonitor.config.Namespace;
import de.ixdb.cachemonitor.config.Server;
import de.ixdb.cachemonitor.config.Session;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeNode;

/**
 * The list of a namespace's tables, shown for a navigator node, with the actions of its popup
 * menus. A panel made by the navigator has no node until it is first shown, then it binds to the
 * node it is shown for; a panel opened in a new tab is bound from the start. Binding gives the
 * node a new table (its tableWidget), which the subclasses fill in loadTable.
 */
public abstract class BaseTablePanel extends MonitorView {

	boolean forceNewTab;
	MonitorNode node;
	/** The server node at or above the source, found when the tables are loaded. */
	CacheEntry serverNode;
	CountField countField = new CountField();
	/** The menu of the table's rows. */
	JPopupMenu popupMenu;
	/** The menu of the panel outside the rows. */
	JPopupMenu defaultPopupMenu;
	Action reloadAction = new RunAction("Reload", "refresh.png", e -> load(true));
	Action copyAction = new RunAction("Copy", null, e -> copy());
	Action propertiesAction = new RunAction("Properties", null, e -> showProperties());
	Action closeAction = new RunAction("Close", "tab_close.png", e -> MainController.getInstance().removeView(this));
	Action removeAction = new RunAction("Remove from list", null, e -> removeSelected());
	private final Action newTriggerAction = new RunAction("New trigger...", null, e -> newTrigger());
	private final Action editTriggerAction = new RunAction("Edit trigger...", null, e -> editTrigger());
	private final Action exportTablesAction = new RunAction("Export...", null, e -> export());
	private MonitorNode source;
	private Namespace namespace;
	/**
	 * This panel's table. The node's tableWidget is pointed back at it before the subclass code
	 * uses it, because a panel opened later for the same node replaces it.
	 */
	private TableWidget table;

	BaseTablePanel(boolean forceNewTab) {
		this.forceNewTab = forceNewTab;
		setTable(null);
	}

	BaseTablePanel(boolean forceNewTab, MonitorNode node) {
		this(forceNewTab);
		bind(node);
	}

	private void bind(MonitorNode boundNode) {
		node = boundNode;
		table = new TableWidget();
		node.tableWidget = table;
		table.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));
	}

	/**
	 * Builds the popup menus that are missing and hands the table its menu.
	 */
	abstract void buildPopupMenu();

	/**
	 * Shows the tables in the node's table; called on the event thread.
	 */
	abstract void loadTable(Server server, Namespace namespace, boolean rebuild, List tables);

	/**
	 * Adds the trigger and export entries.
	 */
	void addExtraActions(JPopupMenu menu) {
		menu.add(newTriggerAction);
		menu.add(editTriggerAction);
		menu.add(exportTablesAction);
	}

	public boolean isNewTab() {
		return forceNewTab;
	}

	public MonitorNode getNode() {
		return node;
	}

	/**
	 * @return the node the panel was made for
	 */
	public MonitorNode getContentView() {
		return source;
	}

	public Namespace getNamespace() {
		return namespace;
	}

	public void setSource(MonitorNode source, Namespace namespace) {
		this.source = source;
		this.namespace = namespace;
	}

	public Server getServer() {
		return serverNode.getServer();
	}

	/**
	 * @return the first selected table, or null
	 */
	public DBTable getSelectedTable() {
		List selected = getSelectedTables();
		return selected.isEmpty() ? null : (DBTable) selected.get(0);
	}

	List getSelectedTables() {
		List selected = new ArrayList();
		JTable rows = table.getTable();
		for (int row : rows.getSelectedRows()) {
			selected.add(((BaseTableModel) rows.getModel()).rows.get(rows.convertRowIndexToModel(row)));
		}
		return selected;
	}

	/**
	 * Hook for a closed session; the subclasses drop their popup menus.
	 */
	public void releaseSession(Session session) {
	}

	@Override
	public void hideSession(Session session) {
		releaseSession(session);
	}

	/**
	 * Shows the new count in the tab's tip when the panel is the shown tab.
	 */
	void updateView() {
		if (component != null && component.isShowing()) {
			fireStateChanged();
		}
	}

	/**
	 * The table selected in the list; the actions on tables are enabled only while there is one.
	 */
	void setTable(DBTable selected) {
		for (Action action : new Action[] { copyAction, propertiesAction, removeAction, newTriggerAction, editTriggerAction, exportTablesAction }) {
			action.setEnabled(selected != null);
		}
	}

	@Override
	public JComponent createComponent(MonitorNode shownNode) {
		if (shownNode == null) {
			return super.createComponent(null);
		}
		if (node == null) {
			bind(shownNode);
		}
		boolean first = component == null;
		JComponent view = super.createComponent(shownNode);
		node.tableWidget = table;
		buildPopupMenu();
		view.setComponentPopupMenu(defaultPopupMenu);
		if (first) {
			load(false);
		}
		return view;
	}

	@Override
	protected JComponent buildComponent() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(table, BorderLayout.CENTER);
		panel.add(countField, BorderLayout.SOUTH);
		table.setInheritsPopupMenu(true);
		table.getViewport().setInheritsPopupMenu(true);
		countField.setInheritsPopupMenu(true);
		return panel;
	}

	@Override
	public void refresh() {
		if (component != null) {
			load(true);
		}
	}

	@Override
	public String getTitle() {
		return namespace.getNamespaceName() + " " + super.getTitle();
	}

	@Override
	public String getHelpText() {
		return getTitle() + ": " + countField.getText();
	}

	/**
	 * Reads the namespace's tables in the background, first again from the server when rebuild is
	 * set, and then shows them.
	 */
	void load(boolean rebuild) {
		for (TreeNode n = source; n != null; n = n.getParent()) {
			if (n instanceof CacheEntry) {
				serverNode = (CacheEntry) n;
				break;
			}
		}
		new TableLoader(this, serverNode.getServer(), rebuild).execute();
	}

	void showTables(Server server, boolean rebuild, List tables) {
		node.tableWidget = table;
		loadTable(server, namespace, rebuild, tables);
		// loadTable builds its columns without titles; they show the model's column names.
		JTable rows = table.getTable();
		for (int i = 0; i < rows.getColumnCount(); i++) {
			TableColumn column = rows.getColumnModel().getColumn(i);
			column.setHeaderValue(rows.getModel().getColumnName(column.getModelIndex()));
		}
	}

	private static ConnectionPool pool() {
		return MainController.getInstance().getConnectionPool();
	}

	private Connection connection() {
		return pool().getConnection(getServer(), namespace.getNamespaceName());
	}

	private static String qualifiedName(DBTable table) {
		return table.getSchema() + "." + table.getName();
	}

	private void copy() {
		List names = new ArrayList();
		for (Object selected : getSelectedTables()) {
			names.add(qualifiedName((DBTable) selected));
		}
		copyToClipboard(names);
	}

	/**
	 * Puts the texts, one a line, on the system clipboard.
	 */
	static void copyToClipboard(List texts) {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(String.join("\n", texts)), null);
	}

	private void showProperties() {
		DBTable selected = getSelectedTable();
		StringBuilder text = new StringBuilder();
		text.append("Schema: ").append(selected.getSchema()).append("\nName: ").append(selected.getName());
		text.append("\nType: ").append(selected.getType()).append("\nRemarks: ").append(selected.getRemarks());
		text.append("\nColumns:");
		for (Object column : selected.getColumns()) {
			text.append("\n    ").append(((String[]) column)[0]).append(' ').append(((String[]) column)[1]);
		}
		if (selected.getSql() != null) {
			text.append("\nSource: ").append(selected.getSql());
		}
		JOptionPane.showMessageDialog(component, text, qualifiedName(selected), JOptionPane.INFORMATION_MESSAGE);
	}

	private void removeSelected() {
		BaseTableModel model = (BaseTableModel) table.getTable().getModel();
		model.rows.removeAll(getSelectedTables());
		model.fireTableDataChanged();
		countField.setCount(model.rows.size());
	}

	private void newTrigger() {
		DBTable selected = getSelectedTable();
		try {
			new TriggerEditorDialog(connection()).showNewTrigger(selected.getSchema(), selected.getName());
		} catch (Exception ex) {
			ErrorReporter.report(ex);
		}
	}

	/**
	 * Lets the user pick one of the selected table's triggers and opens it.
	 */
	private void editTrigger() {
		DBTable selected = getSelectedTable();
		try {
			List names = new ArrayList();
			ResultSet triggers = pool().getTriggers(getServer(), namespace.getNamespaceName(), selected.getSchema(), selected.getName());
			try {
				while (triggers.next()) {
					names.add(triggers.getString("TRIGGER_NAME"));
				}
			} finally {
				triggers.close();
			}
			if (names.isEmpty()) {
				JOptionPane.showMessageDialog(component, qualifiedName(selected) + " has no triggers.");
				return;
			}
			Object name = JOptionPane.showInputDialog(component, "Trigger of " + qualifiedName(selected), "Edit trigger", JOptionPane.QUESTION_MESSAGE, null, names.toArray(), names.get(0));
			if (name != null) {
				editTrigger(selected, (String) name);
			}
		} catch (Exception ex) {
			ErrorReporter.report(ex);
		}
	}

	void editTrigger(DBTable selected, String triggerName) {
		Connection connection = connection();
		new TriggerEditorDialog(connection).showTrigger(pool().loadDBTrigger(getServer(), connection, namespace.getNamespaceName(), selected.getSchema(), triggerName));
	}

	private void export() {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showDialog(component, "Export") == JFileChooser.APPROVE_OPTION) {
			try {
				export(chooser.getSelectedFile());
			} catch (Exception ex) {
				ErrorReporter.report(ex);
			}
		}
	}

	/**
	 * Exports the selected tables into the folder, one file each, in the background.
	 */
	void export(File folder) {
		new ExportModel(connection(), getSelectedTables(), folder.getPath()).start((Frame) MainController.getInstance().getFrame());
	}
}
