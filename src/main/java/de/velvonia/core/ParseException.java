package de.velvonia.core;

/**
 * Input that cannot be read as the expected format.
 */
public class ParseException extends RuntimeException {

    public ParseException(String message) {
        super(message);
    }
}
