package workbench.util;

/** SKELETON: to be written. */
public class ax {
    public ax(String dir, String name) {
    }
}
