package de.velvonia.gui.controls.window;

import java.awt.Frame;
import java.util.prefs.Preferences;

/**
 * Stores a frame's place, size and maximized state in the preferences.
 */
public class WindowStateStore {

    public void restore(Frame frame, Preferences prefs) {
        frame.setBounds(prefs.getInt("window.x", frame.getX()), prefs.getInt("window.y", frame.getY()),
                prefs.getInt("window.width", frame.getWidth()), prefs.getInt("window.height", frame.getHeight()));
        frame.setExtendedState(prefs.getInt("window.state", Frame.NORMAL));
    }

    public void save(Frame frame, Preferences prefs) {
        int state = frame.getExtendedState() & Frame.MAXIMIZED_BOTH;
        prefs.putInt("window.state", state);
        // A maximized frame keeps the normal bounds it had before.
        if (state == Frame.NORMAL) {
            prefs.putInt("window.x", frame.getX());
            prefs.putInt("window.y", frame.getY());
            prefs.putInt("window.width", frame.getWidth());
            prefs.putInt("window.height", frame.getHeight());
        }
    }
}
