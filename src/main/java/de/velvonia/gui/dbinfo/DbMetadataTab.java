/*
 * Shows JDBC database metadata for a cache entry in a DatabaseInfoPanel, building each panel at
 * most once and keeping it in cache keyed by node. showServer creates the panel, opens a pooled
 * connection for the tab's entry, stores its DatabaseMetaData in metaData and passes it through
 * loadMetadata to populateModels. populateModels calls by reflection each public method that
 * returns a primitive or String, sorts the results by name into the property table, splits the
 * keyword and function lists into list models, and fills the result-set tables. getView only
 * returns panels already built, and sessionClosed empties the cache.
 */
package de.velvonia.gui.dbinfo;

import de.velvonia.gui.CacheEntry;
import de.velvonia.gui.ErrorReporter;
import de.velvonia.gui.MainController;
import de.velvonia.gui.MonitorNode;
import de.velvonia.gui.SettingsTab;
import de.ixdb.cachemonitor.config.Server;
import de.ixdb.cachemonitor.config.Session;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

public final class DbMetadataTab extends SettingsTab {

	/**
	 * The selection to tab mapping.
	 */
	private Map cache = new HashMap();

	/**
	 * The metadata.
	 */
	private DatabaseMetaData metaData;

	/**
	 * Construct a metadata tab.
	 * 
	 */
	public DbMetadataTab() {
		// Stays false until showServer runs.
		this.active = false;
	}

	/**
	 * Returns the panel already created for the node, if any.
	 */
	@Override
	public JComponent getView(MonitorNode node) {
		if (node == null) {
			return null;
		}
		// A panel is never created here; only showServer adds entries, so an unseen node yields
		// null.
		if (this.cache.containsKey(node)) {
			return (JComponent) this.cache.get(node);
		}
		return null;
	}

	private void setupTabs() {
	}

	@Override
	public void sessionClosed(Session session) {
		// Clearing the cache makes the next showServer build a fresh panel and fetch the metadata
		// again.
		if (this.cache.size() == 0) {
			return;
		}
		this.cache.clear();
	}

	private static void populateModels(DatabaseMetaData data, DatabaseInfoPanel panel) throws SQLException {
		/**
		 * The results come back from getter methods through reflection.
		 */
		Map properties = new SortedNameMap();
		// getMethods also lists inherited public methods and methods with parameters; invoking one
		// of those with no arguments throws, and the final catch drops it silently.
		Method[] methods = data.getClass().getMethods();
		StringListModel sqlKwords = new StringListModel();
		StringListModel stringFctns = new StringListModel();
		StringListModel sysFctns = new StringListModel();
		StringListModel numFctns = new StringListModel();
		StringListModel tdFctns = new StringListModel();
		for (Method method : methods) {
			String name = method.getName();
			try {
				Class returnClass = method.getReturnType();
				if ((returnClass.isPrimitive() || returnClass.getName().endsWith("String"))) {
					if ((name.startsWith("toString")) || (name.startsWith("getUDTs")) || (name.startsWith("getTypeInfo")) || (name.startsWith("getURL"))
							|| (name.startsWith("getUserName")) || (name.startsWith("hashCode"))) {
						continue;
					} else {
						if (name.startsWith("get")) {
							// For example, "getDriverName" becomes the key "DriverName", while
							// "isReadOnly" keeps its prefix.
							name = name.substring(3);
						}
					}
					Object result = method.invoke(data);
					// The key is kept with a null value, so the property still appears in the
					// table.
					if (result == null) {
						properties.put(name, null);
					} else if (name.equalsIgnoreCase("SQLKeywords")) {
						// For example, "ABS,ACOS" gives the items "ABS" and "ACOS"; spaces after
						// commas are not trimmed.
						sqlKwords.setItems(result.toString().split("\\,"));
					} else if (name.equalsIgnoreCase("StringFunctions")) {
						stringFctns.setItems(result.toString().split("\\,"));
					} else if (name.equalsIgnoreCase("SystemFunctions")) {
						sysFctns.setItems(result.toString().split("\\,"));
					} else if (name.equalsIgnoreCase("NumericFunctions")) {
						numFctns.setItems(result.toString().split("\\,"));
					} else if (name.equalsIgnoreCase("TimeDateFunctions")) {
						tdFctns.setItems(result.toString().split("\\,"));
					} else {
						properties.put(name, result.toString());
					}
				}
			} catch (AbstractMethodError e) {
				// Records the property as unsupported instead of leaving it out; other invocation
				// failures omit the property.
				properties.put(name, "Unsupported_Method");
			} catch (InvocationTargetException e) {
				// invoke wraps the error of a method the driver lacks.
				if (e.getCause() instanceof AbstractMethodError) {
					properties.put(name, "Unsupported_Method");
				}
			} catch (Throwable t) {
			}
		}
		/**
		 * Hand the collected values to the panel's tables and lists.
		 */
		panel.propertiesTable.setProperties(properties);
		panel.propertiesTable.refresh();
		// An SQLException from getUDTs or getTypeInfo leaves this method, so the client info table
		// and all five lists stay unset.
		ResultSet udt = data.getUDTs(null, null, null, null);
		panel.udtTable.setResultSet(udt);
		/**
		 * Add the data types from the JDBC query.
		 */
		ResultSet typeInfo = data.getTypeInfo();
		panel.typeInfoTable.setResultSet(typeInfo);
		/**
		 * Drivers may not support this method; failures are ignored.
		 */
		try {
			ResultSet clientInfoProps = data.getClientInfoProperties();
			panel.clientInfoTable.setResultSet(clientInfoProps);
		} catch (Error e) {
			// Don't stop just because this invocation failed
		} catch (Throwable t) {
		}
		// The list models are assigned only after every table step has finished.
		panel.numericFunctionsList.setModel(numFctns);
		panel.keywordsList.setModel(sqlKwords);
		panel.stringFunctionsList.setModel(stringFctns);
		panel.systemFunctionsList.setModel(sysFctns);
		panel.timeDateFunctionsList.setModel(tdFctns);
	}

	/**
	 * Get the databaseMetaData and add it to the panel.
	 */
	private void loadMetadata(DatabaseInfoPanel panel) {
		/**
		 * Populate the metadata.
		 */
		try {
			// Any failure is reported, and the panel keeps whatever was filled before it.
			populateModels(this.metaData, panel);
		} catch (Throwable th) {
			ErrorReporter.report(th);
		}
	}

	/**
	 * Show the database metadata for the entry, creating its panel once.
	 */
	public void showServer(CacheEntry node) {
		this.active = true;
		// The panel and its metadata are built once per node; later calls only refresh the view.
		if (!this.cache.containsKey(node)) {
			created = true;
			DatabaseInfoPanel databaseInfo = new DatabaseInfoPanel();
			databaseInfo.init();
			this.cache.put(node, databaseInfo);
			setupTabs();
			// The inherited entry, not the node argument, chooses the tree selection and the
			// server that is queried.
			this.navigationNode = this.entry;
			/**
			 * Get the database metadata.
			 */
			try {
				MainController.getInstance().navigatorTree.selectNode(this.entry);
				Server server = this.entry.getServer();
				Connection con;
				// JDBC connections are requested without a namespace, and other connections with
				// the server's default namespace.
				if (this.entry.getServer().isJDBCConnection()) {
					con = MainController.getInstance().getConnectionPool().getConnection(server, null);
				} else {
					con = MainController.getInstance().getConnectionPool().getConnection(server, this.entry.getServer().getDefaultNamespace());
				}
				// Must be set before loadMetadata, which reads this field and not a parameter.
				this.metaData = con.getMetaData();
				loadMetadata(databaseInfo);
			} catch (Exception pe) {
				ErrorReporter.report(pe);
			}
		}
		// Runs whether the panel is new, was cached, or failed to load.
		updateView();
	}
}
