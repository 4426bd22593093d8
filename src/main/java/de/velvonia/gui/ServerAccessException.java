package de.velvonia.gui;

/**
 * The access guard denied a connection to a server.
 */
public class ServerAccessException extends RuntimeException {

    public ServerAccessException(String message) {
        super(message);
    }
}
