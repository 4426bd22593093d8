package de.ixdb.cachemonitor.config;

import de.velvonia.metaengine.schema.DBTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A namespace of a server with its loaded metadata. It is written to the metadata cache as a
 * whole, so everything it holds is serializable.
 */
public class Namespace implements Serializable {

    private static final long serialVersionUID = 1L;

    private String namespaceName;
    /** The cache file this namespace was read from or is written to. */
    private String filename;
    private List schemas;
    private List tables;
    private List views;

    public String getNamespaceName() {
        return namespaceName;
    }

    public void setNamespaceName(String namespaceName) {
        this.namespaceName = namespaceName;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public List getSchemas() {
        return schemas;
    }

    public void setSchemas(List schemas) {
        this.schemas = schemas;
    }

    public boolean areTablesLoaded() {
        return tables != null;
    }

    public List getTables() {
        return tables;
    }

    public List getViews() {
        return views;
    }

    /**
     * Splits the tables, keyed by name, into tables and views.
     */
    public void initTableList(Map tableList) {
        List newTables = new ArrayList();
        List newViews = new ArrayList();
        for (Object element : tableList.values()) {
            DBTable table = (DBTable) element;
            if (table.isView()) {
                newViews.add(table);
            } else {
                newTables.add(table);
            }
        }
        tables = newTables;
        views = newViews;
    }

    @Override
    public String toString() {
        return namespaceName;
    }
}
