package workbench.util;

/** SKELETON: to be written. */
public class ao {
    public static String j(String s) {
        return s;
    }
}
