/*
 * Lists tables in six columns, where TableListModel takes the source table, URL and driver from
 * each table's SQL. buildPopupMenu lazily builds one menu for the table rows and one default menu.
 * releaseSession drops only the default menu, so that menu is rebuilt on the next call.
 */
package de.velvonia.gui.tables;

import de.velvonia.gui.MonitorNode;
import de.velvonia.gui.actions.OpenTableAction;
import de.ixdb.cachemonitor.config.Namespace;
import de.ixdb.cachemonitor.config.Server;
import de.ixdb.cachemonitor.config.Session;

import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.table.TableColumnExt;

/**
 * The Class TableListPanel.
 * 
 *
 */
public final class TableListPanel extends BaseTablePanel {

	/**
	 * Instantiates a new table list panel.
	 * 
	 * @param forceNewTab
	 *            the force new tab
	 */
	public TableListPanel(boolean forceNewTab) {
		super(forceNewTab);
	}

	/**
	 * Instantiates a new table list panel.
	 * 
	 * @param forceNewTab
	 *            the force new tab
	 * @param node
	 *            the node
	 */
	TableListPanel(boolean forceNewTab, MonitorNode node) {
		super(forceNewTab, node);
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
			popupMenu = new JPopupMenu();
			// The table menu's open action is bound to this panel, unlike the default menu's,
			// which reads the navigator's current selection when fired.
			popupMenu.add(new TableOpenInTabAction(this));
			popupMenu.add(reloadAction);
			addExtraActions(popupMenu);
			popupMenu.add(copyAction);
			popupMenu.addSeparator();
			popupMenu.add(propertiesAction);
			popupMenu.addSeparator();
			popupMenu.add(closeAction);
			popupMenu.add(removeAction);
			popupMenu.addSeparator();
			// Only the table menu ends with OpenTableAction, set apart by a separator.
			popupMenu.add(new OpenTableAction(this));
		}
		// Without a node the menu is built but not attached to a table widget.
		if (node != null) {
			node.tableWidget.setPopupMenu(popupMenu);
		}

		// ----- default popup menu
		if (defaultPopupMenu == null) {
			defaultPopupMenu = new JPopupMenu();
			defaultPopupMenu.add(new TableDefaultOpenInTabAction());
			defaultPopupMenu.add(reloadAction);
			addExtraActions(defaultPopupMenu);
			defaultPopupMenu.add(copyAction);
			defaultPopupMenu.addSeparator();
			defaultPopupMenu.add(propertiesAction);
			defaultPopupMenu.addSeparator();
			defaultPopupMenu.add(closeAction);
			defaultPopupMenu.add(removeAction);
		}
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
		// Clearing the field makes the next buildPopupMenu call create the default menu afresh;
		// this override does not touch popupMenu.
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
		// Disabled before the model is set, so setTableModel does not generate default columns and
		// the hand-built column model below defines the widths.
		node.tableWidget.getTable().setAutoCreateColumnsFromModel(false);
		node.tableWidget.setTableModel(new TableListModel(tables));

		TableColumnModel columnModel = new DefaultTableColumnModel();

		// The icon column is capped at 20 pixels and the five text columns start at 50 then 150
		// pixels each. Under AUTO_RESIZE_LAST_COLUMN the last column absorbs width changes.
		TableColumnExt column = new TableColumnExt(0, 20);
		column.setMaxWidth(20);
		columnModel.addColumn(column);

		column = new TableColumnExt(1, 50);
		columnModel.addColumn(column);

		column = new TableColumnExt(2, 150);
		columnModel.addColumn(column);

		column = new TableColumnExt(3, 150);
		columnModel.addColumn(column);

		column = new TableColumnExt(4, 150);
		columnModel.addColumn(column);

		column = new TableColumnExt(5, 150);
		columnModel.addColumn(column);

		node.tableWidget.getTable().setColumnModel(columnModel);

		node.tableWidget.refresh();
		countField.setCount(tables.size());
		updateView();
		setTable(null);
	}
}
