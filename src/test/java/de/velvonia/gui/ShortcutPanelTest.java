/*
 * Selects the start panel tab, collects its action buttons by their text and clicks two of them on
 * the event thread. New SQL must add one tab holding a ConnectionPanel and select it, and History
 * must select the default panel's component.
 */
package de.velvonia.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.velvonia.gui.sql.ConnectionPanel;

import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

/**
 * The start panel's buttons run the program's actions.
 */
class ShortcutPanelTest {

    /**
     * Collects the buttons with an action, by text.
     */
    private static void buttons(Container parent, Map found) {
        // Searches depth first; a button with an action is recorded and not searched further, and
        // any other container is searched in turn. Buttons with the same text overwrite each other
        // in the map, so its size counts distinct texts.
        for (Component child : parent.getComponents()) {
            if (child instanceof AbstractButton && ((AbstractButton) child).getAction() != null) {
                found.put(((AbstractButton) child).getText(), child);
            } else if (child instanceof Container) {
                buttons((Container) child, found);
            }
        }
    }

    @Test
    void startPanelButtonsRunTheirActions() throws Exception {
        MainController c = TestApp.start();
        TestApp.onEdt(() -> {
            JTabbedPane tabs = ((TreeView) c.getFrame()).tabs;
            tabs.setSelectedComponent(c.getContentPanel());
            Map found = new HashMap();
            buttons(c.getContentPanel(), found);
            // query and server group, each action once
            assertEquals(11, found.size(), found.keySet().toString());
            // Taking the count before the click lets the assertion require exactly one new tab.
            int count = tabs.getTabCount();
            ((AbstractButton) found.get("New SQL")).doClick();
            assertEquals(count + 1, tabs.getTabCount());
            assertTrue(tabs.getSelectedComponent() instanceof ConnectionPanel);
            ((AbstractButton) found.get("History")).doClick();
            assertSame(c.getDefaultPanel().getComponent(), tabs.getSelectedComponent());
        });
    }
}
