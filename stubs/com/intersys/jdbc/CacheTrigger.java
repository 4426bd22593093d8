/*
 * Stands in for the Caché server's SQL triggers (CREATE TRIGGER ... LANGUAGE SQL BEGIN code END):
 * the H2 trigger that CacheConnection creates for them runs the trigger's SQL code, which is kept
 * as the trigger's REMARKS.
 */
package com.intersys.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.h2.api.Trigger;

/**
 * Runs the code of the trigger it was created for.
 */
public class CacheTrigger implements Trigger {

    private String schemaName;
    private String triggerName;

    @Override
    public void init(Connection conn, String schemaName, String triggerName, String tableName, boolean before, int type) {
        this.schemaName = schemaName;
        this.triggerName = triggerName;
    }

    @Override
    public void fire(Connection conn, Object[] oldRow, Object[] newRow) throws SQLException {
        try (PreparedStatement query = conn.prepareStatement("SELECT REMARKS FROM INFORMATION_SCHEMA.TRIGGERS WHERE TRIGGER_SCHEMA = ? AND TRIGGER_NAME = ?")) {
            query.setString(1, schemaName);
            query.setString(2, triggerName);
            try (ResultSet code = query.executeQuery()) {
                if (code.next() && code.getString(1) != null) {
                    try (Statement statement = conn.createStatement()) {
                        statement.execute(code.getString(1));
                    }
                }
            }
        }
    }
}
