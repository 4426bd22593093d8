package de.velvonia.gui;

/**
 * Names the package whose preferences node holds the application's settings.
 */
public final class AppResources {
}
