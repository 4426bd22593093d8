package de.velvonia.gui.usermgmt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * Rows read from the server, each a map of column name to value, in the order the server gave
 * the columns.
 */
class UserListModel extends AbstractTableModel {

	final List rows;
	private final List columns = new ArrayList();

	UserListModel(List rows) {
		this.rows = rows;
		if (!rows.isEmpty()) {
			columns.addAll(((Map) rows.get(0)).keySet());
		}
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public int getColumnCount() {
		return columns.size();
	}

	@Override
	public String getColumnName(int column) {
		return (String) columns.get(column);
	}

	@Override
	public Object getValueAt(int row, int column) {
		return ((Map) rows.get(row)).get(columns.get(column));
	}

	/**
	 * Every column of the row, one per line.
	 */
	String describe(int row) {
		StringBuilder sb = new StringBuilder();
		for (int column = 0; column < getColumnCount(); column++) {
			sb.append(getColumnName(column)).append(": ").append(getValueAt(row, column)).append('\n');
		}
		return sb.toString();
	}
}
