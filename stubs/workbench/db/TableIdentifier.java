package workbench.db;

/** SKELETON: to be written. */
public class TableIdentifier {
    public String d() {
        return null;
    }
}
