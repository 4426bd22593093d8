/*
 * Declares what the GUI can ask of one server through its manager. Most methods return a JDBC
 * ResultSet or a String. Some return a raw List or a plain Object, and some return nothing at all.
 * Most methods choose their target by a namespace string. A few also take a Connection the caller
 * already holds. Listeners registered through addListener receive PropertyChangeEvents.
 */
package de.velvonia.core;

import de.velvonia.metaengine.schema.DBTable;
import de.velvonia.metaengine.schema.DBTrigger;
import de.ixdb.cachemonitor.config.Namespace;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.List;
import java.util.Properties;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Talks to one registered server. Failures of the server reach the caller unchanged, although no
 * method declares them.
 */
public interface IDbManager {

    /**
     * DbManagerListener is one such PropertyChangeListener; it writes each event's new value into
     * the status bar.
     */
    void addListener(PropertyChangeListener listener);

    void setVersion(String version);

    void setConfigProperties(Properties properties);

    void connectToServer();

    void disconnect();

    void close();

    Connection getConnection(String namespace);

    Connection getExclusiveConnection(String namespace);

    Namespace[] getNamespaces();

    String getServerInfo();

    /**
     * A returned ResultSet holds resources of its statement, so whoever receives it must close it
     * when done; the same holds for every ResultSet method here.
     */
    ResultSet executeQuery(String query);

    /**
     * Unlike getConnection-based work, this method is handed a Connection by the caller, so the
     * caller keeps ownership of that connection.
     */
    String getExecutionPlan(Connection con, String namespace, String sql);

    ResultSet getDatabaseList();

    /**
     * The List is raw, so the element type is not fixed here and callers must cast each element.
     */
    List getUsers();

    List getRoles();

    ResultSet getProcessList();

    ResultSet getProcessVariables(String pid);

    String terminateProcess(String pid);

    ResultSet getLocks();

    List getLockItems();

    ResultSet getLockDetail(String pid);

    void deleteOneLock(String lock);

    void startCache();

    void stopCache();

    String startMonitorService();

    String stopPatrol();

    String loadCpfFile();

    ResultSet getSQLGatewayConnections();

    String getSourceCode(String className, String namespace);

    String getSourceCodeForClass(String schemaName, String className);

    ResultSet getClassList(String namespace);

    /**
     * Returns nothing, so any result can reach the caller only through changes to classNode or to
     * other state.
     */
    void fillClassInformation(String packagename, DefaultMutableTreeNode classNode);

    String exportClass(File baseDir, String namespace, String className);

    String getClassSchemaURL(String namespace, String className);

    void importClass(File classFile, String namespace);

    void compileClasses(String items, String namespace);

    void deleteClass(String namespace, String className);

    ResultSet getSourceOfSQLView(String viewName, String namespace);

    void loadCacheTableDetails(Namespace namespace);

    ResultSet getTableFields(String namespace, String schema, String tableName);

    ResultSet getIndexes(String namespace, String schema, String tableName);

    ResultSet getTriggers(String namespace, String schema, String tableName);

    /**
     * The parameter order here is namespace, tableName, schema, while getTableFields takes
     * namespace, schema, tableName; all are Strings, so a swap still compiles.
     */
    Object getConstraints(String namespace, String tableName, String schema);

    DBTrigger loadDBTrigger(Connection con, String namespace, String schema, String trigger);

    /**
     * Also void: whatever it finds can come back only through the DBTable passed in.
     */
    void getStorageInfo(String className, DBTable table);

    void createMappedTable(Connection con, String tableName, String namespace);

    void updateTableColumnDesc(Connection con, DBTable table, String fieldName, String description);

    ResultSet getFieldCalcSelectivity(String namespace, String schema, String tableName);

    ResultSet getFieldCurrentSelectivity(String namespace, String schema, String tableName);

    List getRoutineList(String namespace, String schema);

    ResultSet getCachedQueryInfo(String namespace);

    String getCachedQueryInfoDetail(String namespace, String queryNumber);

    String tuneTable(String namespace, String tableName);

    String queryToTable(String namespace, String sql, String fieldAliasHost);

    String purgeForTable(String namespace, String tableName);

    String purgeForRoutine(String namespace, String routine);

    String dropTable(String namespace, String tableName);

    /**
     * Returns a plain Object, so a caller must check its type before use.
     */
    Object rebuildIndices(String namespace, String tableName);

    ResultSet getPStats(String className);

    void enablePTools();

    void clearPStats();

    void disablePTools();
}
