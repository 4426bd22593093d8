package de.velvonia.gui;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * Scrolls the viewport that encloses a component when a point comes near an edge of the visible
 * area.
 */
final class AutoScroller {

    Component component;
    /**
     * Insets that specify a region within the viewport of this component that
     * should trigger a scrolling event.
     */
    Insets triggerInsets;
    /**
     * Insets that specify how many pixels should be scrolled for any event
     * inside the trigger insets.
     */
    Insets scrollInsets;

    AutoScroller(Component c, Insets triggerInsets) {
        // With one set of insets, the step equals the band width: a 20 px band scrolls 20 px per
        // call.
        this(c, triggerInsets, triggerInsets);
    }

    AutoScroller(Component c, Insets triggerInsets, Insets scrollInsets) {
        this.component = c;
        this.triggerInsets = triggerInsets;
        this.scrollInsets = scrollInsets;
    }

    /*
     *  Use to auto scroll the viewport of this component
     *  whenever the given Point is in the auto scroll insets region.
     *
     *  @param p  a Point defining the mouse location
     */
    void scrollToVisible(Point p) {
        JViewport viewport = getViewport();

        if(viewport == null)
            return;

        Point vp = viewport.getViewPosition();
        int vph = viewport.getExtentSize().height;
        int vpw = viewport.getExtentSize().width;

        // The point must be in the component's coordinates, the same space as the view position.
        // Only one direction moves per call, tested in the order up, down, left, right, so near a
        // corner only the vertical scroll happens. Example: with vp.y = 10 and a top step of 20,
        // the new y is clamped to 0.
        if(p.y - vp.y < triggerInsets.top) // shift up
            viewport.setViewPosition(new Point(vp.x, Math.max(vp.y - scrollInsets.top, 0)));
        else if(vp.y + vph - p.y < triggerInsets.bottom) // shift down
            viewport.setViewPosition(new Point(vp.x, Math.min(vp.y + scrollInsets.bottom, component.getHeight() - vph)));
        else if(p.x - vp.x < triggerInsets.left) // shift left
            viewport.setViewPosition(new Point(Math.max(vp.x - scrollInsets.left, 0), vp.y));
        else if(vp.x + vpw - p.x < triggerInsets.right) // shift right
            viewport.setViewPosition(new Point(Math.min(vp.x + scrollInsets.right, component.getWidth() - vpw), vp.y));
    }

    /*
    *  Return the JViewport object which this component is visible in
    *  or null if this component is not currently visible
    */
    JViewport getViewport() {
        // This finds the nearest JViewport ancestor at any depth, not only the direct parent.
        return (JViewport)SwingUtilities.getAncestorOfClass(JViewport.class, component);
    }
}
