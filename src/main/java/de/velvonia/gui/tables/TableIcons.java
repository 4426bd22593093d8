package de.velvonia.gui.tables;

import de.velvonia.gui.icons.IconManager;
import de.velvonia.metaengine.schema.DBTable;

import javax.swing.Icon;

/**
 * The icons of the rows of a table list.
 */
final class TableIcons {

	private TableIcons() {
	}

	static Icon getIcon(DBTable table) {
		return IconManager.getIcon("table.png");
	}
}
