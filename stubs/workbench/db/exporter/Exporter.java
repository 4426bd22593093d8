package workbench.db.exporter;

/** SKELETON: to be written. */
public class Exporter {
    public void a(workbench.util.ax job, workbench.db.TableIdentifier table) throws java.sql.SQLException {
    }

    public void a(Object caller) {
    }

    public void al() {
    }
}
