/*
 * Stands in for the Caché server's trigger DDL: a connection of CacheDriver passes every call on to
 * H2, except that a statement's execute/executeUpdate of "CREATE TRIGGER ... LANGUAGE SQL BEGIN
 * code END" becomes H2's CREATE TRIGGER ... CALL of CacheTrigger plus COMMENT ON TRIGGER with the
 * code. A LANGUAGE OBJECTSCRIPT trigger is refused.
 */
package com.intersys.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The invocation handler of a wrapped connection or statement.
 */
final class CacheConnection implements InvocationHandler {

    private static final Pattern TRIGGER = Pattern.compile("(?is)\\s*CREATE\\s+TRIGGER\\s+(\\S+)\\s+(BEFORE|AFTER)\\s+(\\w+(?:\\s*,\\s*\\w+)*)"
            + "\\s+ON\\s+(\\S+)(\\s+FOR\\s+EACH\\s+(?:ROW|STATEMENT))?\\s+LANGUAGE\\s+(\\w+)\\s+(.*?)\\s*;?\\s*");
    private static final Pattern SQL_BODY = Pattern.compile("(?is)BEGIN\\s(.*)\\sEND");

    private final Object target;

    private CacheConnection(Object target) {
        this.target = target;
    }

    static Connection wrap(Connection connection) {
        return (Connection) Proxy.newProxyInstance(CacheConnection.class.getClassLoader(), new Class[] { Connection.class }, new CacheConnection(connection));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (target instanceof Statement && args != null && args.length == 1 && args[0] instanceof String
                && (method.getName().equals("execute") || method.getName().equals("executeUpdate"))) {
            Matcher m = TRIGGER.matcher((String) args[0]);
            if (m.matches()) {
                createTrigger((Statement) target, m);
                return method.getName().equals("execute") ? Boolean.FALSE : Integer.valueOf(0);
            }
        }
        Object result;
        try {
            result = method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (target instanceof Connection && method.getName().equals("createStatement")) {
            result = Proxy.newProxyInstance(CacheConnection.class.getClassLoader(), new Class[] { Statement.class }, new CacheConnection(result));
        }
        return result;
    }

    /**
     * Creates the H2 trigger for a Caché SQL trigger; the trigger lives in its table's schema.
     */
    private static void createTrigger(Statement statement, Matcher m) throws SQLException {
        Matcher body = SQL_BODY.matcher(m.group(7));
        if (!m.group(6).equalsIgnoreCase("SQL") || !body.matches()) {
            throw new SQLException("LANGUAGE " + m.group(6) + " triggers are not supported by this server", "0A000");
        }
        String name = m.group(1);
        int dot = m.group(4).lastIndexOf('.');
        if (dot > 0 && name.indexOf('.') < 0) {
            name = m.group(4).substring(0, dot + 1) + name;
        }
        statement.execute("CREATE TRIGGER " + name + " " + m.group(2) + " " + m.group(3) + " ON " + m.group(4)
                + (m.group(5) == null ? "" : m.group(5)) + " CALL '" + CacheTrigger.class.getName() + "'");
        try (PreparedStatement comment = statement.getConnection().prepareStatement("COMMENT ON TRIGGER " + name + " IS ?")) {
            comment.setString(1, body.group(1).trim());
            comment.execute();
        }
    }
}
