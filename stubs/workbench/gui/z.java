package workbench.gui;

/** SKELETON: to be written. */
public class z {
    public static void a(java.awt.Component parent, Object message) {
    }
}
