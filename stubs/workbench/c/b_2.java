/*
 * Stands in for the logger of the SQL export library (not obtainable).
 */
package workbench.c;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes the export library's error messages to its log.
 */
public final class b_2 {

    private static final Logger LOG = Logger.getLogger("workbench");

    private b_2() {
    }

    /**
     * Logs an error with the place it happened and its cause.
     */
    public static void c(String where, String what, Exception e) {
        LOG.log(Level.SEVERE, where + ": " + what, e);
    }
}
