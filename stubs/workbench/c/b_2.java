package workbench.c;

/** SKELETON: to be written. */
public class b_2 {
    public static void c(String where, String what, Exception e) {
    }
}
