/*
 * Implements IDbManager for one Server by opening JDBC connections and running metadata calls, SQL
 * and stored-procedure calls over them. getConnection caches connections per namespace and reopens
 * a closed one; getExclusiveConnection builds a connection that is not kept. Most public methods
 * wrap their body in run, so SQLException and other checked exceptions leave unwrapped and
 * undeclared. Results come back either as open ResultSets that close their statement when closed,
 * or as lists of row maps built by rows, which closes the set. Status texts go to the registered
 * listeners.
 */
package de.velvonia.core;

import de.velvonia.metaengine.schema.DBTable;
import de.velvonia.metaengine.schema.DBTrigger;
import de.ixdb.cachemonitor.config.Namespace;
import de.ixdb.cachemonitor.config.Server;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.nio.file.Files;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Talks to one registered server through JDBC: a Caché server at its IP and port, one connection
 * per namespace, or a plain JDBC connection at its URL, whose namespace is ignored. Standard JDBC
 * metadata and SQL are used where they express a call; the server's own administration is sent as
 * its stored procedure calls. Every failure of the server reaches the caller unchanged.
 */
final class DbManager implements IDbManager {

    /**
     * Loaded by name before a non-JDBC connect, so that DriverManager can find this driver.
     */
    private static final String CACHE_DRIVER = "com.intersys.jdbc.CacheDriver";
    /**
     * The namespace in which the namespace list query runs.
     */
    private static final String SYS_NAMESPACE = "%SYS";

    private final Server server;
    /**
     * A LinkedHashSet keeps a listener added twice only once and tells listeners in the order they
     * were added.
     */
    private final Set<PropertyChangeListener> listeners = new LinkedHashSet<>();
    /** Open connections keyed by namespace; a JDBC connection has one, keyed "". */
    private final Map<String, Connection> connections = new HashMap<>();
    private String version;
    private Properties configProperties;

    /** Work against the server that may fail with a checked exception. */
    private interface ServerWork<T> {
        T run() throws Exception;
    }

    DbManager(PropertyChangeListener listener, Server server) {
        this.server = server;
        // The constructor's listener is the first one told of each status.
        listeners.add(listener);
    }

    @Override
    public void addListener(PropertyChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public void setConfigProperties(Properties properties) {
        this.configProperties = properties;
    }

    /**
     * Tells the listeners a status text.
     */
    private void fireStatus(String text) {
        PropertyChangeEvent event = new PropertyChangeEvent(this, "status", null, text);
        // Iterating a copy lets a listener add listeners while it is being told, without a
        // ConcurrentModificationException.
        for (PropertyChangeListener listener : new ArrayList<>(listeners)) {
            listener.propertyChange(event);
        }
    }

    /**
     * Opens the default namespace's connection, proving the server is reachable.
     */
    @Override
    public void connectToServer() {
        // If connecting fails, the driver's exception passes through run and no status is fired.
        getConnection(server.getDefaultNamespace());
        fireStatus("Connected to " + server.getLogicalName());
    }

    @Override
    public synchronized void disconnect() {
        List<Connection> open = new ArrayList<>(connections.values());
        // The map is emptied before any close, so later getConnection calls open fresh connections
        // even if a close throws. A close that throws reaches the caller through run, and the
        // status below is then not fired.
        connections.clear();
        run(() -> {
            for (Connection connection : open) {
                connection.close();
            }
            return null;
        });
        fireStatus("Disconnected from " + server.getLogicalName());
    }

    @Override
    public void close() {
        disconnect();
        // Listeners are cleared only after disconnect, so they still receive its status.
        listeners.clear();
    }

    @Override
    public synchronized Connection getConnection(String namespace) {
        // A JDBC server keeps a single connection whatever namespace is asked for, including null:
        // every request maps to the key "".
        String key = server.isJDBCConnection() ? "" : namespace;
        Connection connection = connections.get(key);
        // A cached connection that reports closed is replaced under the same key. isClosed may
        // throw, and run passes that on. Because this method is synchronized with disconnect, the
        // two never change the map at once.
        if (connection == null || run(connection::isClosed)) {
            connection = getExclusiveConnection(namespace);
            connections.put(key, connection);
        }
        return connection;
    }

    /**
     * Opens a new connection that is not kept.
     */
    @Override
    public Connection getExclusiveConnection(String namespace) {
        return run(() -> {
            if (!server.isJDBCConnection()) {
                Class.forName(CACHE_DRIVER);
                return DriverManager.getConnection("jdbc:Cache://" + server.getIP() + ":" + server.getPort() + "/" + namespace,
                        server.get(Server.LOGIN), server.get(Server.PASSWORD));
            }
            // A driver class is loaded only when one is named. Otherwise DriverManager must
            // already know a driver for the URL.
            if (!server.get(Server.JDBC_DRIVER).isEmpty()) {
                Class.forName(server.get(Server.JDBC_DRIVER));
            }
            Properties info = new Properties();
            for (String key : server.keys()) {
                if (key.startsWith(Server.JDBC_PROPERTY)) {
                    // Each setting named jdbc.x becomes the driver property x with the same value.
                    // For example, jdbc.ssl=true gives ssl=true.
                    info.setProperty(key.substring(Server.JDBC_PROPERTY.length()), server.get(key));
                }
            }
            // These are set after the copied settings, so LOGIN and PASSWORD override any
            // jdbc.user or jdbc.password setting.
            info.setProperty("user", server.get(Server.LOGIN));
            info.setProperty("password", server.get(Server.PASSWORD));
            return DriverManager.getConnection(server.get(Server.JDBC_URL), info);
        });
    }

    /**
     * A Caché server lists its namespaces through SQL on %SYS; the system namespaces (starting
     * with %) only when the server's SHOW_SYSTEM option is "true". A JDBC connection has one
     * namespace, named after its catalog or else the registration.
     */
    @Override
    public Namespace[] getNamespaces() {
        return run(() -> {
            List<Namespace> namespaces = new ArrayList<>();
            if (server.isJDBCConnection()) {
                // getConnection ignores the namespace for a JDBC server, so passing null reaches
                // the single cached connection.
                String catalog = getConnection(null).getCatalog();
                namespaces.add(namespace(catalog == null || catalog.isEmpty() ? server.getLogicalName() : catalog));
            } else {
                boolean showSystem = Boolean.parseBoolean(server.get(Server.SHOW_SYSTEM));
                for (Object row : rows(query(getConnection(SYS_NAMESPACE), "SELECT * FROM \"%SYS\".Namespace_List()"))) {
                    // Takes the first column of each row as the name. The LinkedHashMap from rows
                    // keeps the columns in result order.
                    String name = (String) ((Map) row).values().iterator().next();
                    // Unless SHOW_SYSTEM is "true", %SYS is dropped and USER is kept.
                    if (showSystem || !name.startsWith("%")) {
                        namespaces.add(namespace(name));
                    }
                }
            }
            return namespaces.toArray(new Namespace[0]);
        });
    }

    /**
     * Only the name is set. Tables stay null, so areTablesLoaded is false until initTableList
     * runs.
     */
    private static Namespace namespace(String name) {
        Namespace namespace = new Namespace();
        namespace.setNamespaceName(name);
        return namespace;
    }

    @Override
    public String getServerInfo() {
        return run(() -> {
            DatabaseMetaData md = defaultConnection().getMetaData();
            return md.getDatabaseProductName() + " " + md.getDatabaseProductVersion();
        });
    }

    @Override
    public ResultSet executeQuery(String query) {
        return run(() -> query(defaultConnection(), query));
    }

    /**
     * @return the server's plan of the statement, one line per row of EXPLAIN; on the given
     *         connection, else on the namespace's
     */
    @Override
    public String getExecutionPlan(Connection con, String namespace, String sql) {
        return run(() -> {
            StringBuilder plan = new StringBuilder();
            // A given connection is used as it is and not closed. The try closes the result set,
            // and through closeOnCompletion in query also its statement.
            try (ResultSet rs = query(con != null ? con : getConnection(namespace), "EXPLAIN " + sql)) {
                while (rs.next()) {
                    // Rows are joined with a line break and no trailing one. Rows "a" and "b" give
                    // a, a line break, then b; no rows give "".
                    plan.append(plan.length() > 0 ? "\n" : "").append(rs.getString(1));
                }
            }
            return plan.toString();
        });
    }

    @Override
    public ResultSet getDatabaseList() {
        // The caller owns this result set and must close it.
        return run(() -> defaultConnection().getMetaData().getCatalogs());
    }

    @Override
    public List getUsers() {
        // rows reads the whole result and closes it, so nothing stays open after this call.
        return run(() -> rows(query(defaultConnection(), "SELECT * FROM INFORMATION_SCHEMA.USERS")));
    }

    @Override
    public List getRoles() {
        return run(() -> rows(query(defaultConnection(), "SELECT * FROM INFORMATION_SCHEMA.ROLES")));
    }

    @Override
    public ResultSet getProcessList() {
        return run(() -> query(defaultConnection(), "SELECT * FROM INFORMATION_SCHEMA.SESSIONS"));
    }

    @Override
    public ResultSet getLocks() {
        return run(() -> query(defaultConnection(), "SELECT * FROM INFORMATION_SCHEMA.LOCKS"));
    }

    @Override
    public List getLockItems() {
        // Reads the whole lock list into row maps and closes it. The run nested inside getLocks
        // only rethrows, so exceptions pass unchanged.
        return run(() -> rows(getLocks()));
    }

    @Override
    public ResultSet getProcessVariables(String pid) {
        return run(() -> callQuery(defaultConnection(), "%SYS.ProcessQuery_VariableByPid", pid));
    }

    @Override
    public String terminateProcess(String pid) {
        return run(() -> callText(defaultConnection(), "SYS.Process_Terminate", pid));
    }

    @Override
    public ResultSet getLockDetail(String pid) {
        return run(() -> callQuery(defaultConnection(), "%SYS.LockQuery_Detail", pid));
    }

    @Override
    public void deleteOneLock(String lock) {
        run(() -> callVoid(defaultConnection(), "SYS.Lock_DeleteOneLock", lock));
    }

    @Override
    public void startCache() {
        run(() -> callVoid(defaultConnection(), "SYS.Cache_Start"));
    }

    @Override
    public void stopCache() {
        run(() -> callVoid(defaultConnection(), "SYS.Cache_Stop"));
    }

    @Override
    public String startMonitorService() {
        return run(() -> callText(defaultConnection(), "SYS.Monitor_Start"));
    }

    @Override
    public String stopPatrol() {
        return run(() -> callText(defaultConnection(), "%SYS.PATROL_Stop"));
    }

    @Override
    public String loadCpfFile() {
        return run(() -> callText(defaultConnection(), "%SYS.System_GetCPFFileContents"));
    }

    @Override
    public ResultSet getSQLGatewayConnections() {
        return run(() -> query(defaultConnection(), "SELECT * FROM %Library.sys_SQLConnection"));
    }

    @Override
    public String getSourceCode(String className, String namespace) {
        // The parameters are bound in order: first the namespace, then the class name.
        return run(() -> callText(getConnection(namespace), "%Compiler.UDL.TextServices_GetTextAsString", namespace, className));
    }

    /**
     * @return the source of the class projected as the table, or null when no class is
     */
    @Override
    public String getSourceCodeForClass(String schemaName, String className) {
        return run(() -> {
            // Looks up the class projected as the table by its SQL schema name and SQL table name.
            try (PreparedStatement ps = defaultConnection().prepareStatement("SELECT Name FROM %Dictionary.CompiledClass WHERE SqlSchemaName = ? AND SqlTableName = ?")) {
                ps.setString(1, schemaName);
                ps.setString(2, className);
                List found = rows(ps.executeQuery());
                // Only the first matching row's Name is used. Its source is read in the default
                // namespace through getSourceCode, whose nested run only rethrows.
                return found.isEmpty() ? null : getSourceCode((String) ((Map) found.get(0)).get("Name"), server.getDefaultNamespace());
            }
        });
    }

    @Override
    public ResultSet getClassList(String namespace) {
        return run(() -> query(getConnection(namespace), "SELECT Name, Super, TimeChanged FROM %Dictionary.ClassDefinition ORDER BY Name"));
    }

    /**
     * Adds a child node per class of the package.
     */
    @Override
    public void fillClassInformation(String packagename, DefaultMutableTreeNode classNode) {
        run(() -> {
            try (PreparedStatement ps = defaultConnection().prepareStatement("SELECT Name FROM %Dictionary.ClassDefinition WHERE Name %STARTSWITH ? ORDER BY Name")) {
                // The dot is appended to the package name, so package a binds "a." as the
                // parameter.
                ps.setString(1, packagename + ".");
                for (Object row : rows(ps.executeQuery())) {
                    // All rows are read and the result closed before nodes are added. Classes are
                    // appended in ORDER BY Name order, each node's user object being the Name
                    // value as the driver returns it.
                    classNode.add(new DefaultMutableTreeNode(((Map) row).get("Name")));
                }
            }
            return null;
        });
    }

    /**
     * Writes the class's export, as the server answers it, to baseDir/className.xml.
     *
     * @return the file's path
     */
    @Override
    public String exportClass(File baseDir, String namespace, String className) {
        return run(() -> {
            File file = new File(baseDir, className + ".xml");
            // The export is requested for className.cls. Files.writeString writes UTF-8 and
            // replaces any existing file with the same name.
            Files.writeString(file.toPath(), callText(getConnection(namespace), "%SYSTEM.OBJ_ExportToString", className + ".cls"));
            return file.getPath();
        });
    }

    @Override
    public String getClassSchemaURL(String namespace, String className) {
        return run(() -> callText(getConnection(namespace), "%XML.Schema_GetClassSchemaURL", className));
    }

    @Override
    public void importClass(File classFile, String namespace) {
        // The whole file is read as UTF-8 and sent as one string parameter.
        run(() -> callVoid(getConnection(namespace), "%SYSTEM.OBJ_LoadString", Files.readString(classFile.toPath())));
    }

    @Override
    public void compileClasses(String items, String namespace) {
        run(() -> callVoid(getConnection(namespace), "%SYSTEM.OBJ_Compile", items));
    }

    @Override
    public void deleteClass(String namespace, String className) {
        run(() -> callVoid(getConnection(namespace), "%SYSTEM.OBJ_Delete", className));
    }

    @Override
    public ResultSet getSourceOfSQLView(String viewName, String namespace) {
        return run(() -> {
            PreparedStatement ps = getConnection(namespace).prepareStatement("SELECT VIEW_DEFINITION FROM INFORMATION_SCHEMA.VIEWS WHERE TABLE_NAME = ?");
            ps.setString(1, viewName);
            // Ties the statement to the returned set, so the caller closes both by closing the
            // set.
            ps.closeOnCompletion();
            return ps.executeQuery();
        });
    }

    /**
     * Loads the columns of every table and view of the namespace that lacks them.
     */
    @Override
    public void loadCacheTableDetails(Namespace namespace) {
        run(() -> {
            DatabaseMetaData md = getConnection(namespace.getNamespaceName()).getMetaData();
            // getTables and getViews are null until initTableList has run, so the namespace must
            // have its tables loaded first.
            List all = new ArrayList(namespace.getTables());
            all.addAll(namespace.getViews());
            // Tables come first, then views. Items already loaded are skipped, so a repeated call
            // loads only the rest.
            for (Object table : all) {
                if (!((DBTable) table).areDetailsLoaded()) {
                    ((DBTable) table).loadDetails(md);
                }
            }
            return null;
        });
    }

    @Override
    public ResultSet getTableFields(String namespace, String schema, String tableName) {
        // A null catalog does not narrow the search, and "%" matches every column name.
        return run(() -> getConnection(namespace).getMetaData().getColumns(null, schema, tableName, "%"));
    }

    @Override
    public ResultSet getIndexes(String namespace, String schema, String tableName) {
        // unique=false returns all indexes, not only unique ones; approximate=false asks for
        // accurate statistics.
        return run(() -> getConnection(namespace).getMetaData().getIndexInfo(null, schema, tableName, false, false));
    }

    @Override
    public ResultSet getTriggers(String namespace, String schema, String tableName) {
        return run(() -> select(getConnection(namespace), "SELECT TRIGGER_NAME, ACTION_TIMING, EVENT_MANIPULATION, ACTION_ORIENTATION"
                + " FROM INFORMATION_SCHEMA.TRIGGERS WHERE EVENT_OBJECT_SCHEMA = ? AND EVENT_OBJECT_TABLE = ?", schema, tableName));
    }

    @Override
    public Object getConstraints(String namespace, String tableName, String schema) {
        // Binds schema first and then tableName, in WHERE order, even though the method takes
        // tableName before schema.
        return run(() -> select(getConnection(namespace), "SELECT CONSTRAINT_NAME, CONSTRAINT_TYPE"
                + " FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?", schema, tableName));
    }

    /**
     * @return the trigger read from INFORMATION_SCHEMA.TRIGGERS, its code from the trigger's
     *         REMARKS, where the server keeps the code of an SQL trigger; null when there is none
     */
    @Override
    public DBTrigger loadDBTrigger(Connection con, String namespace, String schema, String trigger) {
        return run(() -> {
            // A given connection is used and not closed; the try closes only the result set and
            // its statement.
            try (ResultSet rs = select(con != null ? con : getConnection(namespace), "SELECT TRIGGER_NAME, ACTION_TIMING, EVENT_MANIPULATION,"
                    + " ACTION_ORIENTATION, EVENT_OBJECT_SCHEMA, EVENT_OBJECT_TABLE, REMARKS FROM INFORMATION_SCHEMA.TRIGGERS"
                    + " WHERE TRIGGER_SCHEMA = ? AND TRIGGER_NAME = ?", schema, trigger)) {
                // Only the first matching row is read.
                if (!rs.next()) {
                    return null;
                }
                DBTrigger result = new DBTrigger();
                result.setTriggerName(rs.getString(1));
                result.setTime(rs.getString(2));
                result.setEvent(rs.getString(3));
                result.setOrientation(rs.getString(4));
                result.setTableSchema(rs.getString(5));
                result.setTableName(rs.getString(6));
                // Every trigger read here is marked as SQL, because its code comes from REMARKS.
                result.setLanguageIs(DBTrigger.LANGUAGE_SQL);
                result.setTrigger_code(rs.getString(7));
                return result;
            }
        });
    }

    /**
     * Stores the storage definition of the table's class in the table.
     */
    @Override
    public void getStorageInfo(String className, DBTable table) {
        run(() -> {
            List found = rows(select(defaultConnection(), "SELECT DataLocation, IdLocation, IndexLocation, StreamLocation"
                    + " FROM %Dictionary.CompiledStorage WHERE parent = ?", className));
            // Only the first row counts. An unknown class stores an empty map, so setStorage never
            // receives null.
            table.setStorage(found.isEmpty() ? new LinkedHashMap() : (Map) found.get(0));
            return null;
        });
    }

    @Override
    public void createMappedTable(Connection con, String tableName, String namespace) {
        run(() -> callVoid(con != null ? con : getConnection(namespace), "%SYSTEM.SQL_CreateMappedTable", tableName));
    }

    /**
     * Sets the column's description with COMMENT ON COLUMN.
     */
    @Override
    public void updateTableColumnDesc(Connection con, DBTable table, String fieldName, String description) {
        run(() -> {
            // con must be given, because there is no namespace fallback here. Each identifier is
            // wrapped in the driver's quote string: with a double quote, schema S, table T and
            // field F give "S"."T"."F". The description is bound as a parameter.
            String q = con.getMetaData().getIdentifierQuoteString();
            try (PreparedStatement ps = con.prepareStatement("COMMENT ON COLUMN " + q + table.getSchema() + q + "." + q + table.getName() + q
                    + "." + q + fieldName + q + " IS ?")) {
                ps.setString(1, description);
                // This is the boolean from execute; the method itself returns nothing.
                return ps.execute();
            }
        });
    }

    @Override
    public ResultSet getFieldCalcSelectivity(String namespace, String schema, String tableName) {
        return run(() -> callQuery(getConnection(namespace), "%SQL_Manager.FieldCalculatedSelectivity", schema, tableName));
    }

    @Override
    public ResultSet getFieldCurrentSelectivity(String namespace, String schema, String tableName) {
        return run(() -> callQuery(getConnection(namespace), "%SQL_Manager.FieldCurrentSelectivity", schema, tableName));
    }

    /**
     * @return the names of the schema's procedures and functions
     */
    @Override
    public List getRoutineList(String namespace, String schema) {
        return run(() -> {
            DatabaseMetaData md = getConnection(namespace).getMetaData();
            // A LinkedHashSet keeps a name reported as both procedure and function only once. The
            // order is procedures first, then functions.
            Set<String> names = new LinkedHashSet<>();
            try (ResultSet rs = md.getProcedures(null, schema, "%")) {
                while (rs.next()) {
                    names.add(rs.getString("PROCEDURE_NAME"));
                }
            }
            try (ResultSet rs = md.getFunctions(null, schema, "%")) {
                while (rs.next()) {
                    names.add(rs.getString("FUNCTION_NAME"));
                }
            }
            return new ArrayList(names);
        });
    }

    @Override
    public ResultSet getCachedQueryInfo(String namespace) {
        return run(() -> callQuery(getConnection(namespace), "%SQL_Manager.CachedQueryTree"));
    }

    @Override
    public String getCachedQueryInfoDetail(String namespace, String queryNumber) {
        return run(() -> callText(getConnection(namespace), "%SQL_Manager.CachedQueryDetail", queryNumber));
    }

    @Override
    public String tuneTable(String namespace, String tableName) {
        return run(() -> callText(getConnection(namespace), "%SYSTEM.SQL_TuneTable", tableName));
    }

    @Override
    public String queryToTable(String namespace, String sql, String fieldAliasHost) {
        return run(() -> callText(getConnection(namespace), "%SYSTEM.SQL_QueryToTable", sql, fieldAliasHost));
    }

    @Override
    public String purgeForTable(String namespace, String tableName) {
        return run(() -> callText(getConnection(namespace), "%SYSTEM.SQL_PurgeForTable", tableName));
    }

    @Override
    public String purgeForRoutine(String namespace, String routine) {
        return run(() -> callText(getConnection(namespace), "%SYSTEM.SQL_PurgeCQClass", routine));
    }

    @Override
    public String dropTable(String namespace, String tableName) {
        return run(() -> {
            try (Statement st = getConnection(namespace).createStatement()) {
                // The table name is inserted as it is given, without quoting.
                st.executeUpdate("DROP TABLE " + tableName);
            }
            // This message is returned only after the statement has succeeded; a failure leaves
            // through run instead.
            return "Table " + tableName + " dropped";
        });
    }

    @Override
    public Object rebuildIndices(String namespace, String tableName) {
        return run(() -> callText(getConnection(namespace), "%SYSTEM.SQL_BuildIndices", tableName));
    }

    @Override
    public ResultSet getPStats(String className) {
        return run(() -> callQuery(defaultConnection(), "%SYS.PTools_Stats", className));
    }

    @Override
    public void enablePTools() {
        // Enabling sends 1 to SetSQLStats; disablePTools sends 0.
        run(() -> callVoid(defaultConnection(), "%SYS.PTools_SetSQLStats", 1));
    }

    @Override
    public void clearPStats() {
        run(() -> callVoid(defaultConnection(), "%SYS.PTools_PurgeSQLStats"));
    }

    @Override
    public void disablePTools() {
        run(() -> callVoid(defaultConnection(), "%SYS.PTools_SetSQLStats", 0));
    }

    private Connection defaultConnection() {
        // Every call without a namespace runs in the server's default namespace and shares that
        // cached connection.
        return getConnection(server.getDefaultNamespace());
    }

    /**
     * @return the result of the query; closing it closes its statement
     */
    private static ResultSet query(Connection con, String sql) throws SQLException {
        Statement st = con.createStatement();
        // The statement is not closed here; closeOnCompletion closes it once the returned set is
        // closed.
        st.closeOnCompletion();
        return st.executeQuery(sql);
    }

    /**
     * @return the result of the query with the values as parameters; closing it closes its
     *         statement
     */
    private static ResultSet select(Connection con, String sql, Object... values) throws SQLException {
        // bind starts at index 1, because JDBC parameter indexes are 1-based.
        PreparedStatement ps = bind(con.prepareStatement(sql), 1, values);
        ps.closeOnCompletion();
        return ps.executeQuery();
    }

    /**
     * Sets the values as the statement's parameters, the first at the given index.
     */
    private static <S extends PreparedStatement> S bind(S ps, int first, Object... values) throws SQLException {
        for (int i = 0; i < values.length; i++) {
            // Each value goes in as setObject, so the driver chooses the SQL type from the Java
            // type.
            ps.setObject(first + i, values[i]);
        }
        return ps;
    }

    /**
     * @return one LinkedHashMap (column label -> value) per row; the result set is closed
     */
    private static List rows(ResultSet rs) throws SQLException {
        List rows = new ArrayList();
        // Closing rs here also closes any statement that query, select or callQuery marked with
        // closeOnCompletion.
        try (rs) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map row = new LinkedHashMap();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    // Columns are keyed by label, so an AS alias names the entry. A label that
                    // repeats in one row keeps only the later column's value.
                    row.put(md.getColumnLabel(i), rs.getObject(i));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    private static String call(String procedure, int params) {
        // Builds only the body of the escape. call("P", 2) gives "call P(?, ?)}", and callers
        // prepend "{" or "{? = ", giving {call P(?, ?)} or {? = call P(?, ?)}. Zero parameters
        // give call P()}.
        return "call " + procedure + "(" + String.join(", ", Collections.nCopies(params, "?")) + ")}";
    }

    /**
     * Calls a class method of the server as stored procedure; the values are its parameters.
     *
     * @return the result set the procedure answers; closing it closes its statement
     */
    private static ResultSet callQuery(Connection con, String procedure, Object... values) throws SQLException {
        // The procedure must answer a result set; executeQuery fails when it does not.
        CallableStatement cs = bind(con.prepareCall("{" + call(procedure, values.length)), 1, values);
        cs.closeOnCompletion();
        return cs.executeQuery();
    }

    /**
     * Calls a class method of the server as stored procedure returning text.
     */
    private static String callText(Connection con, String procedure, Object... values) throws SQLException {
        try (CallableStatement cs = con.prepareCall("{? = " + call(procedure, values.length))) {
            cs.registerOutParameter(1, Types.VARCHAR);
            // Index 1 is the return value, so the inputs start at 2. For a call to P with value x,
            // the SQL is {? = call P(?)} and x is bound at index 2.
            bind(cs, 2, values);
            cs.execute();
            return cs.getString(1);
        }
    }

    /**
     * Calls a class method of the server as stored procedure without result.
     */
    private static Object callVoid(Connection con, String procedure, Object... values) throws SQLException {
        try (CallableStatement cs = con.prepareCall("{" + call(procedure, values.length))) {
            bind(cs, 1, values);
            cs.execute();
        }
        // Returning null lets callVoid serve as the value of a ServerWork lambda inside run.
        return null;
    }

    /**
     * Runs the work; a checked exception is rethrown unchanged although no method declares it.
     */
    private static <T> T run(ServerWork<T> work) {
        try {
            return work.run();
        } catch (Exception e) {
            // T is fixed as RuntimeException, so the compiler requires no throws clause. The cast
            // inside sneakyThrow is erased, so the original exception, checked or not, is thrown
            // at run time. This throw statement is never reached, because sneakyThrow always
            // throws.
            throw DbManager.<RuntimeException>sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
