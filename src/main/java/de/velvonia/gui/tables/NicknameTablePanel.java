/*
 * Shows a nickname table list for a navigator node. loadTable installs a NicknameTableModel with a
 * fixed five-column layout, and buildPopupMenu lazily creates two context menus. Both menus share
 * the inherited reload, copy, properties, close and remove actions, plus this class's open-in-tab
 * and tasks actions. releaseSession swaps in a fresh open-in-tab action and drops the default
 * menu, so the next buildPopupMenu call builds that menu again around the new action.
 */
package de.velvonia.gui.tables;

import de.velvonia.gui.MonitorNode;
import de.velvonia.gui.CacheEntry;
import de.ixdb.cachemonitor.config.Namespace;
import de.ixdb.cachemonitor.config.Server;
import de.ixdb.cachemonitor.config.Session;

import java.util.List;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.table.TableColumnExt;

/**
 * The Class NicknameTablePanel.
 * 
 *
 */
public final class NicknameTablePanel extends BaseTablePanel {

	/** The open tab action. */
	private Action openTabAction = new NicknameOpenInTabAction();

	/** The tasks action. */
	private Action tasksAction = new TasksAction(this);

	/**
	 * Instantiates a new nickname table panel.
	 * 
	 * @param forceNewTab
	 *            the force new tab
	 */
	public NicknameTablePanel(boolean forceNewTab) {
		super(forceNewTab);
	}

	/**
	 * Instantiates a new nickname table panel.
	 * 
	 * @param forceNewTab
	 *            the force new tab
	 * @param node
	 *            the node
	 */
	NicknameTablePanel(boolean forceNewTab, MonitorNode node) {
		super(forceNewTab, node);
	}

	/**
	 * {@inheritDoc}.
	 * 
	 * @see de.velvonia.gui.tables.BaseTablePanel#isNewTab()
	 */
	@Override
	public boolean isNewTab() {
		// Answers straight from the inherited forceNewTab field.
		return forceNewTab;
	}

	/**
	 * {@inheritDoc}.
	 * 
	 * @see de.velvonia.gui.tables.BaseTablePanel#buildPopupMenu()
	 */
	@Override
	void buildPopupMenu() {
		// ----- popup menu for table
		if (popupMenu == null) {
			// Built only once; later calls reuse this menu and only re-attach it to the node's
			// table widget below.
			popupMenu = new JPopupMenu();
			popupMenu.add(openTabAction);
			popupMenu.add(reloadAction);
			addExtraActions(popupMenu);
			popupMenu.add(copyAction);
			popupMenu.addSeparator();
			popupMenu.add(propertiesAction);
			// Tasks is a submenu holding the single tasksAction, and each menu gets its own JMenu
			// because a Swing component can sit in only one parent.
			addTasksMenu(popupMenu);
			popupMenu.addSeparator();
			popupMenu.add(closeAction);
			popupMenu.add(removeAction);
		}
		// Without a node there is no table widget, so the menu is kept but not attached.
		if (node != null) {
			node.tableWidget.setPopupMenu(popupMenu);
		}

		// ----- default popup menu
		if (defaultPopupMenu == null) {
			defaultPopupMenu = new JPopupMenu();
			defaultPopupMenu.add(openTabAction);
			defaultPopupMenu.add(reloadAction);
			addExtraActions(defaultPopupMenu);
			defaultPopupMenu.add(copyAction);
			defaultPopupMenu.addSeparator();
			defaultPopupMenu.add(propertiesAction);
			addTasksMenu(defaultPopupMenu);
			defaultPopupMenu.addSeparator();
			defaultPopupMenu.add(closeAction);
			defaultPopupMenu.add(removeAction);
		}
	}

	/**
	 * Adds tasks menu.
	 * 
	 * @param popupMenu
	 *            the popup menu
	 */
	private void addTasksMenu(JPopupMenu popupMenu) {
		JMenu tasksMenu = new JMenu("Tasks");
		tasksMenu.add(tasksAction);
		popupMenu.add(tasksMenu);
	}

	/**
	 * {@inheritDoc}.
	 * 
	 * @see de.velvonia.gui.tables.BaseTablePanel#releaseSession(de.ixdb.cachemonitor.config.Session)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void releaseSession(Session session) {
		super.releaseSession(session);
		// A new action instance replaces the old one; the table popup menu, if already built,
		// keeps holding the previous instance.
		openTabAction = new NicknameOpenInTabAction();
		defaultPopupMenu = null;
	}

	/**
	 * {@inheritDoc}.
	 * 
	 * @see de.velvonia.gui.tables.BaseTablePanel#loadTable(de.ixdb.cachemonitor.config.Server,
	 *      de.ixdb.cachemonitor.config.Namespace, boolean, java.util.List)
	 */
	@Override
	@SuppressWarnings("unchecked")
	void loadTable(Server server, Namespace namespace, boolean rebuild, List tables) {
		node.tableWidget.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		// Auto-creation is turned off so that setting the model does not generate default columns
		// over the explicit column model built below.
		node.tableWidget.getTable().setAutoCreateColumnsFromModel(false);
		node.tableWidget.setTableModel(new NicknameTableModel(tables));

		TableColumnModel columnModel = new DefaultTableColumnModel();

		// Column 0 is capped at 20 pixels as a narrow icon-width column; the other four start at
		// 50, 150, 50 and 150 pixels.
		TableColumnExt column = new TableColumnExt(0, 20);
		column.setMaxWidth(20);
		columnModel.addColumn(column);

		column = new TableColumnExt(1, 50);
		columnModel.addColumn(column);

		column = new TableColumnExt(2, 150);
		columnModel.addColumn(column);

		column = new TableColumnExt(3, 50);
		columnModel.addColumn(column);

		column = new TableColumnExt(4, 150);
		columnModel.addColumn(column);

		node.tableWidget.getTable().setColumnModel(columnModel);

		node.tableWidget.refresh();
		// The count shown is the size of the list handed in, so tables must not be null here.
		countField.setCount(tables.size());
		updateView();
		setTable(null);
	}

	/**
	 * {@inheritDoc}.
	 * 
	 * @see de.velvonia.gui.tables.BaseTablePanel#getContentView()
	 */
	@Override
	public CacheEntry getContentView() {
		return serverNode;
	}

}
