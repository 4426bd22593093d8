package com.sun.a.a.a.a;

/** SKELETON: to be written. */
public final class a_2 {
    public static boolean b() {
        return false;
    }

    public static boolean a() {
        return true;
    }
}
