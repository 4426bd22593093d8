package de.velvonia.gui;

/**
 * Holds fixed message texts shown to the user and cannot be instantiated.
 */
public final class Messages {

    private Messages() {
    }

    public static String getAccessDeniedMessage() {
        return "You are not allowed to connect to this server";
    }
}
