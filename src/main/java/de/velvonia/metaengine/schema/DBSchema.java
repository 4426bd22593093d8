package de.velvonia.metaengine.schema;

import de.ixdb.cachemonitor.config.Server;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * A schema of a namespace, kept with the namespace in the metadata cache.
 */
public class DBSchema implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    public DBSchema(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * @return the schemas of the connection's database, without the system schemas unless the
     *         server shows system objects
     */
    public static List getSchemaList(Server server, Connection connection, String namespace) {
        List schemas = new ArrayList();
        try (ResultSet rs = connection.getMetaData().getSchemas()) {
            while (rs.next()) {
                String name = rs.getString("TABLE_SCHEM");
                if (!isSystemSchema(server, name)) {
                    schemas.add(new DBSchema(name));
                }
            }
        } catch (Exception e) {
            throw DBSchema.<RuntimeException>sneakyThrow(e);
        }
        return schemas;
    }

    /**
     * INFORMATION_SCHEMA and the server's own schemas (their names start with %) are system
     * schemas; the server's SHOW_SYSTEM option "true" shows them.
     */
    static boolean isSystemSchema(Server server, String name) {
        return name != null && (name.startsWith("%") || name.equalsIgnoreCase("INFORMATION_SCHEMA"))
                && !Boolean.parseBoolean(server.get(Server.SHOW_SYSTEM));
    }

    /** Rethrows checked exceptions without declaring them. */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public String toString() {
        return name;
    }
}
