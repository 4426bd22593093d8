/*
 * Stands in for the table name type of the SQL export library (not obtainable).
 */
package workbench.db;

/**
 * A table given by its schema and name.
 */
public class TableIdentifier {

    public final String schema;
    public final String name;

    public TableIdentifier(String schema, String name) {
        this.schema = schema;
        this.name = name;
    }

    /**
     * @return the qualified name, schema.name
     */
    public String d() {
        return schema + "." + name;
    }
}
