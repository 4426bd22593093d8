/*
 * Stands in for a string helper of the SQL export library (not obtainable): turns a table name
 * into a tag that can be used as a file name.
 */
package workbench.util;

/**
 * String helpers of the export library.
 */
public final class ao {

    private ao() {
    }

    /**
     * @return the text with every character that is not a letter, digit, dot, dash or underscore
     *         replaced by an underscore
     */
    public static String j(String s) {
        return s.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
