/*
 * Checks the connection pool's server calls, and the DDL of a trigger, against an H2 database
 * reached over JDBC. The setup starts the app once, points one test server at namespace DATA,
 * opens a single pool connection and builds schema SHOP. SHOP holds a keyed table with a unique
 * column, a log table, a view, a Java alias and a linked table that reads from a second in-memory
 * H2 database. Every test shares that connection and schema, so a test that adds rows or tables
 * must not break the checks of the others.
 */
package de.velvonia.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.ixdb.cachemonitor.config.Namespace;
import de.ixdb.cachemonitor.config.Server;
import de.velvonia.gui.ConnectionPool;
import de.velvonia.gui.MainController;
import de.velvonia.gui.TestApp;
import de.velvonia.metaengine.schema.DBTable;
import de.velvonia.metaengine.schema.DBTrigger;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The server calls of ConnectionPool running through JDBC on the stand-in, and the trigger DDL.
 */
class DataAccessTest {

    private static final String NS = "DATA";
    private static ConnectionPool pool;
    private static Server server;
    private static Connection con;
    private static Connection source;

    @BeforeAll
    static void start() throws Exception {
        TestApp.start();
        pool = MainController.getInstance().getConnectionPool();
        server = TestApp.cacheServer("data");
        server.set(Server.NAMESPACE, NS);
        server.resetDirty();
        con = pool.getConnection(server, NS);
        source = DriverManager.getConnection("jdbc:h2:mem:linksource;DB_CLOSE_DELAY=-1", "sa", "");
        source.createStatement().execute("CREATE TABLE SRC(ID INT)");
        try (Statement st = con.createStatement()) {
            // Dropping with CASCADE first lets the setup run again on a database that still holds
            // SHOP.
            st.execute("DROP SCHEMA IF EXISTS SHOP CASCADE");
            st.execute("CREATE SCHEMA SHOP");
            st.execute("CREATE TABLE SHOP.ITEMS(ID INT PRIMARY KEY, NAME VARCHAR(20) UNIQUE)");
            st.execute("CREATE TABLE SHOP.LOG(ID INT)");
            st.execute("CREATE VIEW SHOP.NAMES AS SELECT NAME FROM SHOP.ITEMS");
            // This routine is the only one in SHOP, which is what routinesAndViews expects from
            // getRoutineList.
            st.execute("CREATE ALIAS SHOP.ITEM_ABS FOR 'java.lang.Math.abs(int)'");
            st.execute("CREATE LINKED TABLE SHOP.LNK('org.h2.Driver', 'jdbc:h2:mem:linksource', 'sa', '', 'SRC')");
            st.execute("INSERT INTO SHOP.ITEMS VALUES (1, 'one')");
        }
    }

    @AfterAll
    static void stop() throws Exception {
        // The source connection is closed after the pool's connection, the one that holds the
        // linked table.
        pool.closeConnection(server);
        source.close();
    }

    /**
     * Collects one column of every row as strings and closes the result set, also when reading
     * fails; a result without rows gives an empty list.
     */
    private static List<String> column(ResultSet rs, String label) throws SQLException {
        List<String> values = new ArrayList<>();
        try (rs) {
            while (rs.next()) {
                values.add(rs.getString(label));
            }
        }
        return values;
    }

    /**
     * Searches the pool's tables and then its views of namespace DATA, returning the first match
     * by exact name, or null if there is none.
     */
    private static DBTable table(String name) {
        Namespace namespace = new Namespace();
        namespace.setNamespaceName(NS);
        List all = new ArrayList(pool.getTables(server, namespace));
        all.addAll(pool.getViews(server, namespace));
        for (Object table : all) {
            if (((DBTable) table).getName().equals(name)) {
                return (DBTable) table;
            }
        }
        return null;
    }

    @Test
    void tableStructure() throws Exception {
        assertEquals(List.of("ID", "NAME"), column(pool.getTableFields(server, NS, "SHOP", "ITEMS"), "COLUMN_NAME"));
        // Two indexes are expected: the one for the primary key and the one for the unique NAME
        // column.
        assertEquals(2, column(pool.getIndexes(server, NS, "SHOP", "ITEMS"), "INDEX_NAME").size());
        // getConstraints takes the table before the schema, unlike the other calls here.
        assertTrue(column(pool.getConstraints(server, NS, "ITEMS", "SHOP"), "CONSTRAINT_TYPE").containsAll(List.of("PRIMARY KEY", "UNIQUE")));

        DBTable items = table("ITEMS");
        assertTrue(items.areDetailsLoaded());
        // Each column entry is a String array with the name first, so entry 1 is NAME.
        assertEquals("NAME", ((String[]) items.getColumns().get(1))[0]);
        // Plain tables carry no SQL; only the linked table does, stored without the spaces after
        // the commas of its CREATE statement.
        assertNull(items.getSql());
        assertEquals("CREATE LINKED TABLE SHOP.LNK('org.h2.Driver','jdbc:h2:mem:linksource','sa','','SRC')", table("LNK").getSql());
        assertNull(table("LOG").getSql());

        // The description becomes the column's REMARKS, which JDBC metadata reads back.
        pool.updateTableColumnDesc(server, con, items, "NAME", "the name");
        assertEquals(List.of("the name"), column(con.getMetaData().getColumns(null, "SHOP", "ITEMS", "NAME"), "REMARKS"));
    }

    @Test
    void routinesAndViews() throws Exception {
        assertEquals(List.of("ITEM_ABS"), pool.getRoutineList(server, NS, "SHOP"));
        assertTrue(column(pool.getSourceOfSQLView(server, "NAMES", NS), "VIEW_DEFINITION").get(0).contains("\"ITEMS\""));
        assertTrue(table("NAMES").isView());
    }

    @Test
    void queryAndPlan() throws Exception {
        // Filtering on ID = 1 keeps this check stable after triggersInBothLanguages adds row 2.
        assertEquals(List.of("one"), column(pool.executeQuery(server, "SELECT NAME FROM SHOP.ITEMS WHERE ID = 1"), "NAME"));
        // The lookup on ID is expected to use the primary key index, so the plan names it.
        assertTrue(pool.getExecutionPlan(server, null, NS, "SELECT * FROM SHOP.ITEMS WHERE ID = 1").contains("PRIMARY_KEY"));
        assertTrue(pool.getServerInfo(server).startsWith("H2 2."));
        assertEquals(List.of(NS), column(pool.getDatabaseList(server), "TABLE_CAT"));
    }

    @Test
    void dropTable() throws Exception {
        con.createStatement().execute("CREATE TABLE SHOP.GONE(ID INT)");
        pool.dropTable(server, NS, "SHOP.GONE");
        assertTrue(column(pool.getTableFields(server, NS, "SHOP", "GONE"), "COLUMN_NAME").isEmpty());
        // A second drop of the missing table is not ignored but ends in an SQLException.
        assertThrows(SQLException.class, () -> pool.dropTable(server, NS, "SHOP.GONE"));
    }

    @Test
    void adminCallEndsInTheServersException() {
        // The tuning call fails on this database, and the exception reaching the caller must name
        // the server procedure it called.
        SQLException e = assertThrows(SQLException.class, () -> pool.tuneTable(server, NS, "SHOP.ITEMS"));
        assertTrue(e.getMessage().contains("%SYSTEM.SQL_TuneTable"), e.getMessage());
    }

    /**
     * Builds an AFTER INSERT, FOR EACH ROW trigger on SHOP.ITEMS; callers pick name, language and
     * body.
     */
    private static DBTrigger trigger(String name, String language, String code) {
        DBTrigger trigger = new DBTrigger();
        trigger.setTriggerName(name);
        trigger.setTime("AFTER");
        trigger.setEvent("INSERT");
        trigger.setOrientation("ROW");
        trigger.setTableSchema("SHOP");
        trigger.setTableName("ITEMS");
        trigger.setLanguageIs(language);
        trigger.setTrigger_code(code);
        return trigger;
    }

    @Test
    void triggersInBothLanguages() throws Exception {
        DBTrigger sql = trigger("LOG_ITEM", "LANGUAGE SQL", "INSERT INTO SHOP.LOG VALUES (7);");
        assertEquals("CREATE TRIGGER LOG_ITEM AFTER INSERT ON SHOP.ITEMS FOR EACH ROW LANGUAGE SQL\nBEGIN\nINSERT INTO SHOP.LOG VALUES (7);\nEND", sql.getCREATEText());
        con.createStatement().executeUpdate(sql.getCREATEText());
        con.createStatement().execute("INSERT INTO SHOP.ITEMS VALUES (2, 'two')");
        // Row 1 was inserted before the trigger existed, so only the insert of row 2 fires it and
        // LOG holds one value.
        assertEquals(List.of("7"), column(con.createStatement().executeQuery("SELECT ID FROM SHOP.LOG"), "ID"));
        assertEquals(List.of("LOG_ITEM"), column(pool.getTriggers(server, NS, "SHOP", "ITEMS"), "TRIGGER_NAME"));
        DBTrigger loaded = pool.loadDBTrigger(server, con, NS, "SHOP", "LOG_ITEM");
        // Loading the trigger back from the server must rebuild the same DDL.
        assertEquals(sql.getCREATEText(), loaded.getCREATEText());

        DBTrigger script = trigger("SCRIPT_ITEM", "LANGUAGE OBJECTSCRIPT", "set x=1");
        // STATEMENT orientation drops FOR EACH ROW from the DDL, as the expected text shows.
        script.setOrientation("STATEMENT");
        assertEquals("CREATE TRIGGER SCRIPT_ITEM AFTER INSERT ON SHOP.ITEMS LANGUAGE OBJECTSCRIPT\n{\nset x=1\n}", script.getCREATEText());
        // The database refuses the ObjectScript form.
        assertThrows(SQLException.class, () -> con.createStatement().executeUpdate(script.getCREATEText()));
    }
}
