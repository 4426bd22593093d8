/*
 * Keeps one IDbManager per Server in serverManagers, builds it on demand in getManager and reuses
 * it until the server is marked dirty, its version changes or the connection is closed. Nearly
 * every public method just forwards to that manager. Namespace lists are cached in two places: in
 * the namespaceCache map, and for each server as zip files under the shared metatmp directory,
 * each file holding one serialized Namespace. getNamespaces reads memory first, then disk, then
 * the server, and writes what it loaded back to both. Schema and table loading update Namespace
 * objects in place and hand them to the executor to be saved. connectToServer checks access before
 * it asks getManager for a manager.
 */
package de.velvonia.gui;

import de.velvonia.core.IDbManager;
import de.velvonia.core.ConfigManager;
import de.velvonia.gui.access.ConnectionFactory;
import de.velvonia.metaengine.schema.DBSchema;
import de.velvonia.metaengine.schema.DBTable;
import de.velvonia.metaengine.schema.DBTrigger;
import de.ixdb.cachemonitor.config.Namespace;
import de.ixdb.cachemonitor.config.Server;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Encapsulates the creation of connections to all connected datasources
 * 
 * The pool is used to maintain the classes which wrap the actual connections.
 * Through this technique, the application can access several datasources at a
 * time
 */

public final class ConnectionPool
{
	/**
	 * Maps each Server to its open IDbManager; entries are added only by getManager and removed by
	 * closeConnection, closeAllConnections, a dirty rebuild or a version change.
	 */
	private Map serverManagers;
	/**
	 * Maps each Server to the namespace list last returned for it; callers get this same list
	 * instance, not a copy.
	 */
	private Map namespaceCache;
	private ConnectionFactory accessGuard;
	/**
	 * Read once when the pool is built, so changing the property afterwards has no effect on this
	 * pool.
	 */
	private boolean cachingEnabled;

    /**
     * Static, so every pool instance shares one cache root; each server gets a subdirectory named
     * by its hash code.
     */
    static File metadataTempDir = new File(System.getProperty("user.home") + File.separator + ".cm" + File.separator + "metatmp");

	/**
	 * create new connection pool
	 * 
	 * @param m_accessGuard
	 *            handler which ensures that the users permissions is checked
	 *            before the connection is created
	 */
	ConnectionPool(final ConnectionFactory m_accessGuard)
	{
		this.serverManagers = new HashMap();
		this.namespaceCache = new HashMap();
		this.accessGuard = m_accessGuard;
		// Only the text "true", in any case, keeps caching on, and a missing property counts as
		// "true"; a value such as "yes" turns caching off.
		cachingEnabled = MainController.getInstance().getProperties().getProperty("metadata.caching", "true").equalsIgnoreCase("true");
	}

	public void closeAllConnections()
	{
		// Each manager is closed before the map is emptied; if a close call throws, the loop stops
		// and clear is not reached.
		for (Server server : (Set<Server>)serverManagers.keySet())
		{
			((IDbManager) serverManagers.get(server)).close();
		}
		serverManagers.clear();
	}

	public void closeConnection(final de.ixdb.cachemonitor.config.Server server)
	{
		// An unknown server gives null here, so the call does nothing.
		final IDbManager dbManager = ((IDbManager) serverManagers.get(server));
		if (null != dbManager)
		{
			dbManager.close();
			serverManagers.remove(server);
		}
	}

	public void startCache(final Server server)
	{
		// Like the other delegates, this goes through getManager, which creates and stores a
		// manager if the server has none yet.
		getManager(server).startCache();
	}

	public void stopCache(final Server server)
	{
		getManager(server).stopCache();
	}

	public String getSourceCode(final Server server, final String className, final String namespace)
	{
		return getManager(server).getSourceCode(className, namespace);
	}

	/**
	 * gets the source code of a class
	 * 
	 * @param server
	 * @param schemaName
	 * @param className
	 */
	public String getSourceCodeForClass(final Server server, final String schemaName, final String className)
	{
		return getManager(server).getSourceCodeForClass(schemaName, className);
	}

	public ResultSet executeQuery(final Server server, final String query)
	{
		return getManager(server).executeQuery(query);
	}

	public Connection getConnection(final Server server, final String ns)
	{
		return getManager(server).getConnection(ns);
	}

	public void disconnect(final Server server)
	{
		getManager(server).disconnect();
	}

	public String getExecutionPlan(final Server server, final Connection con, final String namespace, final String sql)
	{
		return getManager(server).getExecutionPlan(con, namespace, sql);
	}

	public String startMonitorService(final Server server)
	{
		return getManager(server).startMonitorService();
	}

	public String stopPatrol(final Server server)
	{
		return getManager(server).stopPatrol();
	}

	public Connection getExclusiveConnection(final Server server, final String ns)
	{
		return getManager(server).getExclusiveConnection(ns);
	}

	public String getServerInfo(final Server server)
	{
		return getManager(server).getServerInfo();
	}

	public Namespace findNamespace(final Server server, final String searchName)
	{
		// getNamespaces may load the list from disk or from the server; the first name that
		// matches in list order wins, and null means no match.
		for (final Namespace namespace : (List<Namespace>) getNamespaces(server))
		{
			// TODO handles case sensitive, scewed databases wrong
			if (namespace.getNamespaceName().equalsIgnoreCase(searchName))
			{
				return namespace;
			}
		}
		return null;
	}

	/**
	 * gets the namespaces from the datasource
	 * 
	 * @param server
	 * 
	 * @return list of namespaces
	 */
	public List getNamespaces(final Server server)
	{
		// With caching off globally or for this server, every call asks the server again and
		// nothing is stored in memory or on disk.
		if (!cachingEnabled || server.getCachingStrategy() == Server.CachingStrategy.DISABLED)
			return loadNamespacesFromServer(server);

		List nsList = null;

		// A list held in memory is returned even if its files on disk have since been removed;
		// invalidateServerCache or clearCache drop it.
		if (namespaceCache.containsKey(server))
		{
			return (List) namespaceCache.get(server);
		}

		boolean namespacesLoadedFromCache = false;

		// temporary directory for the local metadata cache
		File serverCache = getServerCacheDir(server);
		
		// check wether metadata caching is enabled at all
		// if so, try to read from cache
		// if reading from cache fails, or disabled, read namespaces from
		// database
		if (server.getCachingStrategy() == Server.CachingStrategy.ENABLED ||
			(server.getCachingStrategy() == Server.CachingStrategy.GLOBAL_PARAMETER && cachingEnabled))
		{
			// mkdir creates only one directory level and its result is ignored; if the directory
			// still does not exist, listFiles below returns null, and the null test turns that
			// into a load from the server.
			if (!metadataTempDir.exists())
				metadataTempDir.mkdir();
		
			if (!serverCache.exists())
				serverCache.mkdir();
			
			// cache directory exists, load namespaces from cache
			final File[] serverCachedNamespaces = serverCache.listFiles(new FileFilter()
			{
				public boolean accept(final File pathname)
				{
					// Files written by this class end in ".namespace", so all of them pass this
					// suffix test.
					if (pathname.getName().endsWith("namespace"))
						return true;
					return false;
				}
			});
			
			// Both an unreadable directory (null) and an empty one skip the disk path and fall
			// through to the server load.
			if (null != serverCachedNamespaces && serverCachedNamespaces.length > 0)
			{
				// read from cache
				nsList = new ArrayList();
		
				boolean cacheCorruptionDetected = false;
		
				// This loop variable is a File and hides the namespaceCache field inside the loop.
				for (final File namespaceCache : serverCachedNamespaces)
				{
					Namespace namespace = null;
					try
					{
						namespace = readNamespaceFile(namespaceCache);
					}
					catch (final Exception ex)
					{
						// readNamespaceFile has already deleted the bad file; the loop stops at
						// the first failure, so later files are not read.
						cacheCorruptionDetected = true;
						break;
					}
					nsList.add(namespace);
				}
		
				// something went wrong.. delete cache and try again
				if (cacheCorruptionDetected)
				{
					for (final File namespace : serverCachedNamespaces)
						namespace.delete();
					// After the files are deleted the directory holds no namespace files, so this
					// second call finds an empty listing and loads from the server. For example,
					// with three files where the second is damaged: the first is read, the second
					// fails and is deleted, all three are deleted, and the recursive call rebuilds
					// all three from the server.
					return getNamespaces(server);
				}
		
				namespacesLoadedFromCache = true;
		
				// put in cache
				namespaceCache.put(server, nsList);
			}
		}
		
		if (!namespacesLoadedFromCache)
		{
			nsList = loadNamespacesFromServer(server);
			// The list is stored in memory before the files are written, so a failed write still
			// leaves a usable in-memory list.
			namespaceCache.put(server, nsList);
			
			if (server.getCachingStrategy() == Server.CachingStrategy.ENABLED ||
					(server.getCachingStrategy() == Server.CachingStrategy.GLOBAL_PARAMETER && cachingEnabled))
			{
				// Each namespace is written separately; a failure is printed and the next
				// namespace is still written.
				for (Namespace namespace : (List<Namespace>)nsList)
				{
					try
					{
						// For a namespace named "USER" this gives "USER.namespace" inside the
						// server's cache directory, and that path is also stored on the namespace.
						final File namespaceFile = new File(serverCache, namespace.getNamespaceName() + ".namespace");
						namespace.setFilename(namespaceFile.getAbsolutePath());
						writeNamespaceFile(namespace, namespaceFile);
					}
					catch (final Exception ex)
					{
						ex.printStackTrace();
					}
				}
			}
		}

		return nsList;
	}

	private List loadNamespacesFromServer(Server server)
	{
		// The returned list is always a new, mutable ArrayList, so callers may add to it without
		// touching the manager's array.
		List nsList;
		// get metadata from database
		if (server.isDontUseSYSNamespaces())
		{
			// when SYSNamespace resources cannot be accessed, only the default
			// Namespace
			// from the configuration is used
			nsList = new ArrayList();
			final Namespace defaultNamespace = new Namespace();
			defaultNamespace.setNamespaceName(server.getDefaultNamespace());

			nsList.add(defaultNamespace);
		}
		else
			nsList = new ArrayList(Arrays.asList(getManager(server).getNamespaces()));
		return nsList;
	}
	
	private Namespace readNamespaceFile(final File namespaceCache)
	{
		Namespace namespace;
		// Only the first entry is read, which matches the one entry that writeNamespaceFile
		// writes; the parameter named namespaceCache hides the field of the same name.
		try (ZipFile namespaceZip = new ZipFile(namespaceCache))
		{
			final java.util.Enumeration e = namespaceZip.entries();
	
			if (e.hasMoreElements())
			{
				final java.util.zip.ZipEntry ze = (java.util.zip.ZipEntry) e.nextElement();
	
				final ObjectInputStream ois = new ObjectInputStream(namespaceZip.getInputStream(ze));
	
				namespace = (Namespace) ois.readObject();
				namespace.setFilename(namespaceCache.getAbsolutePath());
			}
			else
			{
				// An archive with no entries holds no namespace, so it counts as corrupt.
				throw new java.util.zip.ZipException("no entry in " + namespaceCache);
			}
		}
		catch (final Exception ex)
		{
			// something went wrong reading the object. The cache is probably corrupted. delete it.
			namespaceCache.delete();
			// The file is deleted first, then the original exception is rethrown unchanged.
			// getNamespaces catches it and clears the rest of the directory.
			throw sneakyThrow(ex);
		}

		// The namespace carries the path of the file it came from, just as namespaces written by
		// getNamespaces do.
		return namespace;
	}

	public void scheduleNamespaceSave(final Server server, final Namespace namespace)
	{
		// The strategy test is the same one getNamespaces uses, so namespaces of servers that do
		// not cache on disk are never saved.
		if (server.getCachingStrategy() == Server.CachingStrategy.ENABLED ||
				(server.getCachingStrategy() == Server.CachingStrategy.GLOBAL_PARAMETER && cachingEnabled))
		{
			// The save runs later on the shared executor, so the caller does not wait for the file
			// to be written.
			MainController.getInstance().getExecutor().submit(new NamespaceSaveTask(this, namespace));
		}
	}
	
	/**
	 * Writes a zip with one entry named after the namespace, holding the serialized Namespace;
	 * readNamespaceFile reads back this layout.
	 */
	void writeNamespaceFile(final Namespace namespace, final File namespaceFile)
	{
		final ZipOutputStream zop;
		try
		{
			zop = new ZipOutputStream(new FileOutputStream(namespaceFile));
			try {
			zop.putNextEntry(new ZipEntry(namespace.getNamespaceName()));
			new ObjectOutputStream(zop).writeObject(namespace);
			} finally {
				if (zop != null) zop.close();
			}
		}
		catch (final IOException e)
		{
			// IOExceptions are printed and not thrown, so callers do not learn that a write
			// failed.
			e.printStackTrace();
		}
	}

	private File getServerCacheDir(final Server server)
	{
		// Two Server objects with the same getHashCode value share one cache directory.
		final File serverCache = new File(metadataTempDir, server.getHashCode());
		return serverCache;
	}

	public ResultSet getSourceOfSQLView(final Server server, final String viewName, final String namespace)
	{
		return getManager(server).getSourceOfSQLView(viewName, namespace);
	}

	public void loadCacheTableDetails(final Server server, final Namespace namespace)
	{
		getManager(server).loadCacheTableDetails(namespace);
	}
	
	public List getViews(final Server server, final Namespace namespace)
	{
		return getTablesOrViews(server, namespace, true);
	}
	
	public List getTables(final Server server, final Namespace namespace)
	{
		return getTablesOrViews(server, namespace, false);
	}

	/**
	 * get views or tables for given server and namespace
	 * 
	 * @param server
	 * @param namespace
	 * @param getViews
	 */
	private List getTablesOrViews(final Server server, final Namespace namespace, final boolean getViews)
	{
		// A null server yields an empty list that cannot be modified; the namespace itself must
		// not be null.
		if (null == server)
			return Collections.EMPTY_LIST;

		// Schemas are loaded only when none are set yet; unlike getSchemasForNamespace, no save is
		// scheduled at this point.
		if (null == namespace.getSchemas())
			namespace.setSchemas(DBSchema.getSchemaList(server, getConnection(server, namespace.getNamespaceName()), namespace.getNamespaceName()));
		
		// loadTables fills both tables and views, and one flag check covers both lists.
		if (!namespace.areTablesLoaded())
			loadTables(server, namespace);
		
		if (getViews)
			return namespace.getViews();
		return namespace.getTables();
	}
	
	public ResultSet getTableFields(final Server server, final String namespace, final String schema, final String tablename)
	{
		return getManager(server).getTableFields(namespace, schema, tablename);
	}
	
	public ResultSet getIndexes(final Server server, final String namespace, final String schema, final String tablename)
	{
		return getManager(server).getIndexes(namespace, schema, tablename);
	}
	
	public ResultSet getFieldCalcSelectivity(final Server server, final String namespace, final String schema, final String tableName)
	{
		return getManager(server).getFieldCalcSelectivity(namespace, schema, tableName);
	}
	
	public ResultSet getFieldCurrentSelectivity(final Server server, final String namespace, final String schema, final String tableName)
	{
		return getManager(server).getFieldCurrentSelectivity(namespace, schema, tableName);
	}
	
	public List getRoutineList(final Server server, final String namespace, final String schema)
	{
		return getManager(server).getRoutineList(namespace, schema);
	}
	
	public ResultSet getCachedQueryInfo(final Server server, final String namespace)
	{
		return getManager(server).getCachedQueryInfo(namespace);
	}
	
	public List getSchemasForNamespace(final Server server, final Namespace namespace)
	{
		if (null == server)
			return Collections.EMPTY_LIST;

		// Newly loaded schemas are saved to disk right away, so later sessions can read them from
		// the cache.
		if (null != namespace && null == namespace.getSchemas())
		{
			namespace.setSchemas(DBSchema.getSchemaList(server, getConnection(server, namespace.getNamespaceName()), namespace.getNamespaceName()));
			scheduleNamespaceSave(server, namespace);
		}
		
		// A null namespace returns null here, while a null server returns an empty list above.
		if (null == namespace)
			return null;
		return namespace.getSchemas();
	}
	
	public ResultSet getProcessList(final Server server)
	{
		return getManager(server).getProcessList();
	}
	
	public ResultSet getProcessVariables(final Server server, final String sqlQueries)
	{
		return getManager(server).getProcessVariables(sqlQueries);
	}
	
	public String tuneTable(final Server server, final String namespace, final String tableName)
	{
		return getManager(server).tuneTable(namespace, tableName);
	}
	
	public String queryToTable(final Server server, final String namespace, final String sqlQueries, final String fieldAliasHost)
	{
		return getManager(server).queryToTable(namespace, sqlQueries, fieldAliasHost);
	}
	
	public String purgeForTable(final Server server, final String namespace, final String tableName)
	{
		return getManager(server).purgeForTable(namespace, tableName);
	}
	
	public String purgeForRoutine(final Server server, final String namespace, final String routine)
	{
		return getManager(server).purgeForRoutine(namespace, routine);
	}
	
	public String dropTable(final Server server, final String namespace, final String tableName)
	{
		return getManager(server).dropTable(namespace, tableName);
	}

	public String getCachedQueryInfoDetail(final Server server, final String namespace, final String queryNumber)
	{
		return getManager(server).getCachedQueryInfoDetail(namespace, queryNumber);
	}
	
	public String rebuildIndices(final Server server, final String namespace, final String tableName)
	{
		// The manager's result is cast to String; any other type fails with a ClassCastException.
		return (String) getManager(server).rebuildIndices(namespace, tableName);
	}
	
	public String terminateProcess(final Server server, final String pid)
	{
		return getManager(server).terminateProcess(pid);
	}
	
	public ResultSet getClassList(final Server server, final String namespace)
	{
		return getManager(server).getClassList(namespace);
	}
	
	public List getLockItems(final Server server)
	{
		return getManager(server).getLockItems();
	}
	
	public ResultSet getTriggers(final Server server, final String namespace, final String schemaName, final String tableName)
	{
		return getManager(server).getTriggers(namespace, schemaName, tableName);
	}
	
	public ResultSet getConstraints(final Server server, final String namespace, final String tableName, final String schemaName)
	{
		// The manager's result is cast to ResultSet; any other type fails with a
		// ClassCastException.
		return (ResultSet) getManager(server).getConstraints(namespace, tableName, schemaName);
	}
	
	public DBTrigger loadDBTrigger(final Server server, final Connection con, final String namespace, final String schema, final String trigger)
	{
		return getManager(server).loadDBTrigger(con, namespace, schema, trigger);
	}
	
	public void getStorageInfo(final Server server, final String className, final DBTable table)
	{
		getManager(server).getStorageInfo(className, table);
	}
	
	public void createMappedTable(final Server server, final Connection conn, final String tableName, final String namespace)
	{
		getManager(server).createMappedTable(conn, tableName, namespace);
	}
	
	public String exportClass(final File baseDir, final Server server, final String namespace, final String className)
	{
		return getManager(server).exportClass(baseDir, namespace, className);
	}
	
	public String getClassSchemaURL(final Server server, final String namespace, final String className)
	{
		return getManager(server).getClassSchemaURL(namespace, className);
	}
	
	public void importClass(final File classFile, final Server server, final String namespace)
	{
		getManager(server).importClass(classFile, namespace);
	}
	
	public void compileClasses(final String items, final Server server, final String namespace)
	{
		getManager(server).compileClasses(items, namespace);
	}
	
	public void updateTableColumnDesc(final Server server, final Connection sqlcon, final DBTable tabDetails, final String fieldNameHost, final String description)
	{
		getManager(server).updateTableColumnDesc(sqlcon, tabDetails, fieldNameHost, description);
	}
	
	public boolean deleteOneLock(final Server server, final String lock)
	{
		getManager(server).deleteOneLock(lock);
		// The result is true whenever the manager call returns; a failure reaches the caller only
		// as an exception.
		return true;
	}
	
	public ResultSet getLocks(final Server server)
	{
		return getManager(server).getLocks();
	}
	
	public ResultSet getLockDetail(final Server server, final String pid)
	{
		return getManager(server).getLockDetail(pid);
	}
	
	public ResultSet getPStats(final Server server, final String classname)
	{
		return getManager(server).getPStats(classname);
	}
	
	public void enablePTools(final Server server)
	{
		getManager(server).enablePTools();
	}
	
	public void clearPStats(final Server server)
	{
		getManager(server).clearPStats();
	}
	
	public void disablePTools(final Server server)
	{
		getManager(server).disablePTools();
	}
	
	/**
	 * fills a class information into the tree node
	 * 
	 * @param server
	 * @param packagename
	 * @param classNode
	 *            the node to fill
	 */
	public void fillClassInformation(final Server server, final String packagename, final DefaultMutableTreeNode classNode)
	{
		getManager(server).fillClassInformation(packagename, classNode);
	}
	
	/**
	 * This is the one method that calls checkAccess; if access is refused, no manager is built.
	 */
	public void connectToServer(final Server server)
	{
		// checks wether the user has enough permissions to open a connection to
		// the server
		checkAccess(server);

		// If the access check passes, the manager may be created here, and connectToServer is then
		// called on it.
		getManager(server).connectToServer();
	}
	
	/**
	 * checks wether the user has enough permissions to open a connection to the server
	 * if this method returns in the normal course, the user has enough permissions to use this server
	 * 
	 * @param server
	 * @throws ServerAccessException
	 */
	private void checkAccess(final Server server)
	{
		try
		{
			// Each check runs only when the guard enables it; with both disabled this method
			// returns without querying the guard.
			if (accessGuard.isAccessCheckEnabled())
			{
				boolean hasAccess = accessGuard.hasAccess(server);

				if (!hasAccess)
				{
					throw new ServerAccessException(Messages.getAccessDeniedMessage());
				}
			}
			
			if (accessGuard.isPermissionCheckEnabled())
			{
				boolean hasAccess = accessGuard.hasPermission(server);
				
				if (!hasAccess)
				{
					throw new ServerAccessException(Messages.getAccessDeniedMessage());
				}
			}
		}
		catch (final Throwable ex)
		{
			// Catching Throwable and rethrowing it unchanged lets a ServerAccessException, or any
			// other error from the guard, reach the caller as it is.
			throw sneakyThrow(ex);
		}
	}
	
	public IDbManager getManager(final Server server)
	{
		// For a dirty server the old manager is closed and dropped, and a new one built. The dirty
		// flag is reset only when a manager existed.
		if (server.isDirty() && serverManagers.containsKey(server)) {
			((IDbManager) serverManagers.remove(server)).close();
			server.resetDirty();
		} else if (serverManagers.containsKey(server)) {
			// The usual path: a clean server that already has a manager gets the stored one back.
			return (IDbManager) serverManagers.get(server);
		}
		
		try
		{
			// A new listener is added each time a manager is built. On a version change it closes
			// and drops the manager, so the next call rebuilds it, and removes itself.
			server.addVersionChangedListener(new PropertyChangeListener()
			{
				public void propertyChange(final PropertyChangeEvent evt)
				{
					// The server comes from the event source and hides the outer parameter, so the
					// listener acts on whichever server fired.
					final Server server = (Server)evt.getSource();
					final IDbManager old = (IDbManager) serverManagers.remove(server);
					if (old != null)
						old.close();
					server.removeVersionChangedListener(this);
				}
			});
			// The same listener object is passed to the factory and then registered on the manager
			// it returns.
			final DbManagerListener ml = new DbManagerListener(this);
			
			final IDbManager manager = ConfigManager.getInstance().createDbManager(ml, server);
			
			manager.addListener(ml);
			
			manager.setVersion("2");
			manager.setConfigProperties(MainController.getInstance().getProperties());
			
			// The manager is stored only after every setup step has succeeded; if one throws, the
			// map keeps no entry and the next call tries again.
			serverManagers.put(server, manager);
			
			return manager;
		}
		catch (final Throwable e)
		{
			ErrorReporter.report(e);
			// Errors are reported and rethrown unchanged, so callers of getManager see the real
			// cause.
			throw sneakyThrow(e);
		}
	}

	public void deleteClass(final Server server, String namespace, String classname)
	{
		getManager(server).deleteClass(namespace, classname);
	}
	
	public String loadCpfFile(final Server server)
	{
		return getManager(server).loadCpfFile();
	}
	
	public ResultSet getDatabaseList(final Server server)
	{
		return getManager(server).getDatabaseList();
	}
	
	void clearCache()
	{
		// The in-memory lists are emptied too, so the next getNamespaces call reloads from the
		// server.
		namespaceCache.clear();
		
		// With no cache root there is nothing on disk to delete; the in-memory map has already
		// been emptied.
		if (!metadataTempDir.exists())
			return;
	
		// This removes the directories of every server, but open managers in serverManagers are
		// left as they are.
		deleteTree(metadataTempDir.getPath());
	}

	public void invalidateServerCache(final Server server)
	{
		// The in-memory entry is removed even when nothing exists on disk.
		namespaceCache.remove(server);
		
		if (!metadataTempDir.exists())
			return;
	
		final File serverCacheDir = getServerCacheDir(server);
		
		// Only this server's directory is removed; other servers keep their cached files.
		if (serverCacheDir.exists())
			deleteTree(serverCacheDir.getPath());
	}
	
	private void deleteTree(final String path)
	{
		final Path rootPath = Paths.get(path);
		try {
			// The walk is done by DeleteTreeVisitor, which receives this pool; an IOException is
			// printed, so the tree may be left partly deleted.
			Files.walkFileTree(rootPath, new DeleteTreeVisitor(this));
		}
		catch (final IOException e) {
			e.printStackTrace();
		}

	}

	public void loadTables(final Server server, final Namespace namespace)
	{
		// The connection comes through getManager, so calling this builds a manager if the server
		// has none yet.
		final Connection cacheConn = getConnection(server, namespace.getNamespaceName());
		final java.sql.DatabaseMetaData dbms;
		try {
			dbms = cacheConn.getMetaData();
			// The table list is set on the namespace before any details load, so it holds the
			// tables even if loading details fails.
			final Map tableList = DBTable.getTableList(server, dbms, namespace.getNamespaceName());
			
			namespace.initTableList(tableList);

			// load details
			boolean updateNamespaceMetadata = false;
			try
			{
				// The first table whose details fail stops this loop; tables already loaded keep
				// their details, and the flag set for them still causes a save.
				for (final Object element : tableList.keySet())
				{
					final String tableName = (String) element;
					final DBTable table = (DBTable) tableList.get(tableName);
					if (!table.areDetailsLoaded())
					{
						table.loadDetails(dbms);
						updateNamespaceMetadata = true;
					}
				}
			} catch (Exception ex) {
				ErrorReporter.report(ex);
			}
			
			// The namespace is saved only when at least one table loaded new details; if every
			// table was already loaded, nothing is written.
			if (updateNamespaceMetadata) {
				namespace.initTableList(tableList);
				scheduleNamespaceSave(server, namespace);
			}
		} catch (Throwable ex) {
			// A checked exception such as SQLException from getMetaData reaches the caller
			// unchanged, without being declared.
			throw sneakyThrow(ex);
		}
	}
	
	public List getUsers(final Server server)
	{
		return getManager(server).getUsers();
	}
	
	public List getRoles(final Server server)
	{
		return getManager(server).getRoles();
	}
	
	public ResultSet getSQLGatewayConnections(final Server server)
	{
		return getManager(server).getSQLGatewayConnections();
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
	{
		// The RuntimeException return type is never produced; callers write "throw sneakyThrow(x)"
		// so Java sees that branch end.
		throw (T) thrown;
	}
}
