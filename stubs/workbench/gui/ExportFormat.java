package workbench.gui;

/** SKELETON: to be written. */
public class ExportFormat {
    public void a(int type) {
    }
}
