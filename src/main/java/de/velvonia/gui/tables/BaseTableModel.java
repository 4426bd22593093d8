package de.velvonia.gui.tables;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/** SKELETON: to be written. */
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
}
