/*
 * Stands in for the file type of the SQL export library (not obtainable): one output file of an
 * export.
 */
package workbench.util;

import java.io.File;

/**
 * A file of the export, given by its folder and its name.
 */
public class ax extends File {

    public ax(String dir, String name) {
        super(dir, name);
    }
}
