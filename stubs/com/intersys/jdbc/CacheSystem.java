/*
 * Stands in for the Caché server's system queries that the program reads through SQL: the
 * namespace list (%SYS.Namespace_List) and the linked tables of a namespace. Installed by
 * CacheDriver as H2 aliases "%SYS".NAMESPACE_LIST and "%SYS".LINKED_TABLES.
 */
package com.intersys.jdbc;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.SimpleResultSet;

/**
 * The static methods behind the aliases; H2 runs them on the server.
 */
public final class CacheSystem {

    private static final String COLUMN_LIST = "jdbc:columnlist:connection";
    private static final String DB_SUFFIX = ".mv.db";
    private static final Pattern LINKED = Pattern.compile("(?s)CREATE (?:FORCE )?LINKED TABLE \"([^\"]*)\"\\.\"([^\"]*)\"(\\(.*\\))[^)]*");

    private CacheSystem() {
    }

    /**
     * @return one row (column Nsp) per namespace: the H2 databases beside the current one
     */
    public static ResultSet namespaceList(Connection connection) throws SQLException {
        SimpleResultSet result = new SimpleResultSet();
        result.addColumn("Nsp", Types.VARCHAR, 255, 0);
        if (COLUMN_LIST.equals(connection.getMetaData().getURL())) {
            return result;
        }
        try (Statement statement = connection.createStatement();
                ResultSet path = statement.executeQuery("CALL DATABASE_PATH()")) {
            path.next();
            String[] names = new File(path.getString(1)).getParentFile().list((dir, name) -> name.endsWith(DB_SUFFIX));
            Arrays.sort(names);
            for (String name : names) {
                result.addRow(name.substring(0, name.length() - DB_SUFFIX.length()));
            }
        }
        return result;
    }

    /**
     * @return schema, name and CREATE LINKED TABLE text of each linked table, read from the
     *         database's script
     */
    public static ResultSet linkedTables(Connection connection) throws SQLException {
        SimpleResultSet result = new SimpleResultSet();
        result.addColumn("TABLE_SCHEMA", Types.VARCHAR, 255, 0);
        result.addColumn("TABLE_NAME", Types.VARCHAR, 255, 0);
        result.addColumn("SQL", Types.VARCHAR, 4000, 0);
        if (COLUMN_LIST.equals(connection.getMetaData().getURL())) {
            return result;
        }
        try (Statement statement = connection.createStatement();
                ResultSet script = statement.executeQuery("SCRIPT NODATA")) {
            while (script.next()) {
                Matcher m = LINKED.matcher(script.getString(1));
                if (m.matches()) {
                    result.addRow(m.group(1), m.group(2), "CREATE LINKED TABLE " + m.group(1) + "." + m.group(2) + m.group(3).replace("', '", "','"));
                }
            }
        }
        return result;
    }
}
