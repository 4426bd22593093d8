package de.velvonia.gui.icons;

import java.awt.Image;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads the icons of this package's resources once and keeps them.
 */
public final class IconManager {

    private static final Map<String, ImageIcon> icons = new HashMap<String, ImageIcon>();

    private IconManager() {
    }

    /**
     * @return the icon, or null when there is no such resource
     */
    public static synchronized Icon getIcon(String name) {
        if (!icons.containsKey(name)) {
            URL url = IconManager.class.getResource(name);
            icons.put(name, url == null ? null : new ImageIcon(url));
        }
        return icons.get(name);
    }

    public static Image getImage(String name) {
        ImageIcon icon = (ImageIcon) getIcon(name);
        return icon == null ? null : icon.getImage();
    }
}
