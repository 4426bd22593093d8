package de.velvonia.metaengine.schema;

import de.ixdb.cachemonitor.config.Server;

import java.sql.DatabaseMetaData;
import java.util.Map;

/** SKELETON: to be written. */
public class DBTable implements java.io.Serializable {

    public static Map getTableList(Server server, DatabaseMetaData metadata, String namespace) {
        throw new UnsupportedOperationException("TODO");
    }

    public String getSchema() {
        return null;
    }

    public String getName() {
        return null;
    }

    public String getSql() {
        return null;
    }

    public boolean isView() {
        return false;
    }

    public boolean areDetailsLoaded() {
        return false;
    }

    public void loadDetails(DatabaseMetaData metadata) {
    }
}
