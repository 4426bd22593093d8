/*
 * Stands in for the output format setting of the SQL export library (not obtainable).
 */
package workbench.gui;

/**
 * The output format of an export, set by its number.
 */
public class ExportFormat {

    /** Text with comma separated values and a header row of column names. */
    public static final int CSV = 3;

    private int type;

    /**
     * Sets the output format.
     */
    public void a(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
