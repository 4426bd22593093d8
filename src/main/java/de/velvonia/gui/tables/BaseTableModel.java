package de.velvonia.gui.tables;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A table model over a list of rows, one row per element, with the column names its subclass
 * sets.
 * 
 * @see AbstractTableModel
 */
abstract class BaseTableModel extends AbstractTableModel {

	String[] columnNames = new String[0];
	List rows;

	BaseTableModel(List rows) {
		this.rows = rows;
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}
}
