package de.velvonia.gui.tables;

import de.velvonia.metaengine.schema.DBTable;

import javax.swing.Icon;

/** SKELETON: to be written. */
final class TableIcons {

	static Icon getIcon(DBTable table) {
		return null;
	}
}
