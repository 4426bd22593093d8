package de.velvonia.gui;

/**
 * Work that waits until a server is selected and connected.
 */
public interface DeferredAction extends Runnable {
}
