package de.velvonia.gui.tables;

import de.velvonia.metaengine.schema.DBTable;

import java.util.List;

import javax.swing.Icon;

/**
 * The Class TableListModel.
 * 
 *
 */
class TableListModel extends BaseTableModel {

	/**
	 * Instantiates a new table list model.
	 * 
	 * @param tables
	 *            the tables
	 */
	@SuppressWarnings("unchecked")
	TableListModel(List tables) {
		super(tables);
		columnNames = new String[] { "", "Schema", "Name", "Source Tablename", "Source URL", "Source Driver" };
	}

	/**
	 * {@inheritDoc}.
	 * 
	 * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
	 */
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		if (columnIndex == 0) {
			return Icon.class;
		}
		return String.class;
	}

	/**
	 * {@inheritDoc}.
	 * 
	 * @see javax.swing.table.AbstractTableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int row, int col) {

		// For non-empty SQL text, the part from the first to the last single quote is split on
		// commas. For example, "('d','u',x,y,'t')" yields d as driver, u as URL and t as table
		// once quotes are stripped. Text without a quote leaves the three columns empty, too few
		// parts leave the table (five needed) or URL (two) empty, and a comma inside a value
		// shifts the positions.
		DBTable table = (DBTable) rows.get(row);
		String[] sql = null;
		if (table.getSql() != null && table.getSql().isEmpty() == false) {
			int startpos = table.getSql().indexOf('\'');
			int endpos = table.getSql().lastIndexOf('\'') + 1;
			if (startpos >= 0) {
				String tmp = table.getSql().substring(startpos, endpos);
				sql = tmp.split(",");
			}
		}

		switch (col) {
		case 0:
			return TableIcons.getIcon(table);
		case 1:
			return table.getSchema();
		case 2:
			return table.getName();
		case 3:
			return sourceTable(sql);
		case 4:
			return sourceUrl(sql);
		case 5:
			return sourceDriver(sql);
		}
		return "?";
	}

	/**
	 * Source driver.
	 * 
	 * @param sql
	 *            the sql
	 * @return the string
	 */
	private String sourceDriver(String[] sql) {
		// Without SQL text the three source columns stay empty.
		if (sql == null) {
			return "";
		}
		return sql[0].replace("'", "");
	}

	/**
	 * Source table.
	 * 
	 * @param sql
	 *            the sql
	 * @return the string
	 */
	private String sourceTable(String[] sql) {
		if (sql == null || sql.length < 5) {
			return "";
		}
		return sql[4].replace("'", "");
	}

	/**
	 * Source url.
	 * 
	 * @param sql
	 *            the sql
	 * @return the string
	 */
	private String sourceUrl(String[] sql) {
		if (sql == null || sql.length < 2) {
			return "";
		}
		return sql[1].replace("'", "");
	}
}
