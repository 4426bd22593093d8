package de.velvonia.core;

public final class Separators {

    /** Stands on a line of its own between two statements of a script. */
    public static final String STATEMENT_SEPARATOR = "GO";

    private Separators() {
    }
}
