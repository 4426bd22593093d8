/*
 * Stands in for the Caché JDBC driver (com.intersys.jdbc.CacheDriver). A URL
 * jdbc:Cache://HOST:PORT/NAMESPACE is handed on to jdbc:h2:tcp://HOST:PORT/NAMESPACE of an H2 TCP
 * server (org.h2.tools.Server, started with -ifNotExists and a -baseDir), one H2 database per
 * namespace.
 */
package com.intersys.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The driver, registered in the DriverManager when the class is loaded.
 */
public class CacheDriver implements Driver {

    private static final String PREFIX = "jdbc:Cache://";

    static {
        try {
            DriverManager.registerDriver(new CacheDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Opens the namespace's H2 database (namespace names are case-insensitive, as on the server)
     * and installs the server's system procedures in it.
     */
    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String rest = url.substring(PREFIX.length());
        int slash = rest.indexOf('/');
        String h2Url = "jdbc:h2:tcp://" + rest.substring(0, slash + 1) + rest.substring(slash + 1).toUpperCase(Locale.ROOT);
        Connection connection = new org.h2.Driver().connect(h2Url, info);
        try (Statement statement = connection.createStatement()) {
            statement.execute("CREATE SCHEMA IF NOT EXISTS \"%SYS\"");
            statement.execute("CREATE ALIAS IF NOT EXISTS \"%SYS\".NAMESPACE_LIST FOR 'com.intersys.jdbc.CacheSystem.namespaceList'");
            statement.execute("CREATE ALIAS IF NOT EXISTS \"%SYS\".LINKED_TABLES FOR 'com.intersys.jdbc.CacheSystem.linkedTables'");
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
        return CacheConnection.wrap(connection);
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 2;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
