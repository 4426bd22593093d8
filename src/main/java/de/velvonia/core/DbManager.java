package de.velvonia.core;

import de.velvonia.metaengine.schema.DBTable;
import de.velvonia.metaengine.schema.DBTrigger;
import de.ixdb.cachemonitor.config.Namespace;
import de.ixdb.cachemonitor.config.Server;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.List;
import java.util.Properties;

import javax.swing.tree.DefaultMutableTreeNode;

/** SKELETON: to be written. */
final class DbManager implements IDbManager {

    DbManager(PropertyChangeListener listener, Server server) {
    }

    @Override
    public void addListener(PropertyChangeListener listener) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void setVersion(String version) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void setConfigProperties(Properties properties) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void connectToServer() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void disconnect() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void close() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public Connection getConnection(String namespace) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public Connection getExclusivConnection(String namespace) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public Namespace[] getNamespaces() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public String getServerInfo() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public ResultSet executeQuery(String query) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public String getExecutionPlan(Connection con, String namespace, String sql) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public ResultSet getDatabaseList() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public List getUsers() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public List getRoles() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public ResultSet getProcessList() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public ResultSet getProcessVariables(String pid) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public String terminateProcess(String pid) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public ResultSet getLocks() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public List getLockItems() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public ResultSet getLockDetail(String pid) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void deleteOneLock(String lock) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void startCache() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void stopCache() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public String startMonitorService() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public String stopPatrol() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public String loadCpfFile() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public ResultSet getSQLGatewayConnections() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public String getSourceCode(String className, String namespace) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public String getSourceCodeForClass(String schemaName, String className) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public ResultSet getClassList(String namespace) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void fillClassInformation(String packagename, DefaultMutableTreeNode classNode) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public String exportClass(File baseDir, String namespace, String className) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public String getClassSchemaURL(String namespace, String className) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void importClass(File classFile, String namespace) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void compileClasses(String items, String namespace) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void deleteClass(String namespace, String className) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public ResultSet getSourceOfSQLView(String viewName, String namespace) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void loadCacheTableDetails(Namespace namespace) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public ResultSet getTableFields(String namespace, String schema, String tableName) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public ResultSet getIndexes(String namespace, String schema, String tableName) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public ResultSet getTriggers(String namespace, String schema, String tableName) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public Object getConstraints(String namespace, String tableName, String schema) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public DBTrigger loadDBTrigger(Connection con, String namespace, String schema, String trigger) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void getStorageInfo(String className, DBTable table) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void createMappedTable(Connection con, String tableName, String namespace) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void updateTableColumnDesc(Connection con, DBTable table, String fieldName, String description) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public ResultSet getFieldCalcSelectivity(String namespace, String schema, String tableName) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public ResultSet getFieldCurrentSelectivity(String namespace, String schema, String tableName) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public List getRoutineList(String namespace, String schema) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public ResultSet getCachedQueryInfo(String namespace) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public String getCachedQueryInfoDetail(String namespace, String queryNumber) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public String tuneTable(String namespace, String tableName) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public String queryToTable(String namespace, String sql, String fieldAliasHost) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public String purgeForTable(String namespace, String tableName) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public String purgeForRoutine(String namespace, String routine) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public String dropTable(String namespace, String tableName) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public Object rebuildIndices(String namespace, String tableName) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public ResultSet getPStats(String className) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void enablePTools() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void clearPStats() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void disablePTools() {
        throw new UnsupportedOperationException("TODO");
    }

}
