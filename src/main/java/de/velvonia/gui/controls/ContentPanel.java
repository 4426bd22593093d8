/*
 * A panel whose whole content is swapped for one new component.
 */
package de.velvonia.gui.controls;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * Shows one component at a time.
 */
public class ContentPanel extends JPanel {

    public ContentPanel() {
        super(new BorderLayout());
    }

    public void showContent(Object content) {
        // The argument must be a Component, else the cast throws ClassCastException after the old
        // content has already been removed.
        removeAll();
        add((Component) content, BorderLayout.CENTER);
        revalidate();
        repaint();
    }
}
