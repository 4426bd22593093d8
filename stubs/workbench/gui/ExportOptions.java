package workbench.gui;

/** SKELETON: to be written. */
public class ExportOptions {
    public ExportFormat a() {
        return null;
    }
}
