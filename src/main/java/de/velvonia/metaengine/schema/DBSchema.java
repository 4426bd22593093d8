package de.velvonia.metaengine.schema;

import de.ixdb.cachemonitor.config.Server;

import java.sql.Connection;
import java.util.List;

/** SKELETON: to be written. */
public class DBSchema implements java.io.Serializable {

    public static List getSchemaList(Server server, Connection connection, String namespace) {
        throw new UnsupportedOperationException("TODO");
    }
}
