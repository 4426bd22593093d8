/*
 * Stands in for the options panel of the SQL export library (not obtainable): holds the format an
 * export writes.
 */
package workbench.gui;

/**
 * The options of an export.
 */
public class ExportOptions {

    private final ExportFormat format = new ExportFormat();

    /**
     * @return the format of the export
     */
    public ExportFormat a() {
        return format;
    }
}
