package de.velvonia.metaengine.schema;

import de.ixdb.cachemonitor.config.Server;

import java.io.Serializable;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A table or view of a namespace with its columns, kept with the namespace in the metadata cache.
 */
public class DBTable implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Reads schema, name and CREATE LINKED TABLE text of the linked tables of a Caché namespace. */
    private static final String LINKED_TABLES = "SELECT TABLE_SCHEMA, TABLE_NAME, SQL FROM \"%SYS\".LINKED_TABLES()";

    private final String schema;
    private final String name;
    private final String type;
    private String remarks;
    /** The linked table's source text, null for other tables. */
    private String sql;
    /** String[] {name, type} per column. */
    private List columns = new ArrayList();
    private boolean detailsLoaded;
    /** The storage definition read by the server's getStorageInfo, column label -> value. */
    private Map storage;

    public DBTable(String schema, String name, String type) {
        this.schema = schema;
        this.name = name;
        this.type = type;
    }

    /**
     * @return the tables and views of the namespace keyed "SCHEMA.NAME", without those of system
     *         schemas; for a Caché server the linked tables carry their source text
     */
    public static Map getTableList(Server server, DatabaseMetaData metadata, String namespace) throws SQLException {
        Map tables = new LinkedHashMap();
        try (ResultSet rs = metadata.getTables(null, null, "%", null)) {
            while (rs.next()) {
                DBTable table = new DBTable(rs.getString("TABLE_SCHEM"), rs.getString("TABLE_NAME"), rs.getString("TABLE_TYPE"));
                table.remarks = rs.getString("REMARKS");
                if (!DBSchema.isSystemSchema(server, table.schema)) {
                    tables.put(table.schema + "." + table.name, table);
                }
            }
        }
        if (!server.isJDBCConnection()) {
            try (Statement statement = metadata.getConnection().createStatement();
                    ResultSet rs = statement.executeQuery(LINKED_TABLES)) {
                while (rs.next()) {
                    DBTable table = (DBTable) tables.get(rs.getString(1) + "." + rs.getString(2));
                    if (table != null) {
                        table.sql = rs.getString(3);
                    }
                }
            }
        }
        return tables;
    }

    /**
     * Reads the table's columns.
     */
    public void loadDetails(DatabaseMetaData metadata) throws SQLException {
        List loaded = new ArrayList();
        try (ResultSet rs = metadata.getColumns(null, schema, name, "%")) {
            while (rs.next()) {
                loaded.add(new String[] { rs.getString("COLUMN_NAME"), rs.getString("TYPE_NAME") });
            }
        }
        columns = loaded;
        detailsLoaded = true;
    }

    public String getSchema() {
        return schema;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isView() {
        return type != null && type.toUpperCase().contains("VIEW");
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSql() {
        return sql;
    }

    public List getColumns() {
        return columns;
    }

    public boolean areDetailsLoaded() {
        return detailsLoaded;
    }

    public Map getStorage() {
        return storage;
    }

    public void setStorage(Map storage) {
        this.storage = storage;
    }

    @Override
    public String toString() {
        return name;
    }
}
