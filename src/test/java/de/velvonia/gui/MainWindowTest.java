/*
 * Checks the main window as the app starts it. The first test writes a servers file with group Lab
 * of two servers, loads the preferences from it on the event thread, and checks the window, menu
 * bar, navigator tree, tabs and properties. The second test picks the Metal look and feel from its
 * submenu and checks that the open window switched to it.
 */
package de.velvonia.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The main window as main builds it, with the registered servers loaded the way ConfigLoader
 * loads them.
 */
class MainWindowTest {

    private static MainController controller;

    @BeforeAll
    static void start() throws Exception {
        controller = TestApp.start();
    }

    @Test
    void startShowsWindowAndRegisteredServers() throws Exception {
        // Keys follow group.N for a group and group.N.server.M.name and .ip for its servers.
        try (Writer out = new FileWriter(new File(AppDirectories.dataDirectory, "servers.properties"))) {
            out.write("group.0=Lab\ngroup.0.server.0.name=one\ngroup.0.server.0.ip=127.0.0.1\n"
                    + "group.0.server.1.name=two\ngroup.0.server.1.ip=127.0.0.1\n");
        }
        TestApp.onEdt(() -> {
            try {
                // Runs on the event thread; a checked exception is wrapped, since the task may not
                // throw it.
                controller.setUserPreferences(controller.getCacheManager().load());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        TreeView frame = (TreeView) controller.getFrame();
        assertTrue(frame.isVisible());
        StringBuilder menus = new StringBuilder();
        for (int i = 0; i < frame.actionMenuBar.getMenuCount(); i++) {
            menus.append(frame.actionMenuBar.getMenu(i).getText()).append(' ');
        }
        assertEquals("File Server Query View Help ", menus.toString());
        TreeNode root = (TreeNode) frame.treeComponent.getModel().getRoot();
        assertEquals("Lab", root.getChildAt(0).toString());
        assertEquals("one", root.getChildAt(0).getChildAt(0).toString());
        assertEquals("two", root.getChildAt(0).getChildAt(1).toString());
        // The Favorites node follows the groups.
        assertEquals("Favorites", root.getChildAt(1).toString());
        assertEquals("Start", frame.tabs.getTitleAt(0));
        assertTrue(frame.tabs.indexOfTab("History") > 0);
        assertTrue(controller.getProperties().containsKey("update.url"));
    }

    @Test
    void lookAndFeelMenuSwitchesTheOpenWindow() throws Exception {
        JMenu lookAndFeel = null;
        for (Component item : controller.actionSet.getMenu().getMenuComponents()) {
            if (item instanceof JMenu && "Look and Feel".equals(((JMenu) item).getText())) {
                lookAndFeel = (JMenu) item;
            }
        }
        for (Component item : lookAndFeel.getMenuComponents()) {
            // Each item of the submenu is taken as a button; the one whose action command is the
            // Metal class name is clicked.
            if (MetalLookAndFeel.class.getName().equals(((AbstractButton) item).getActionCommand())) {
                TestApp.onEdt(((AbstractButton) item)::doClick);
            }
        }
        TestApp.waitFor(() -> UIManager.getLookAndFeel() instanceof MetalLookAndFeel);
        // Waits for work still queued on the event thread, so the window's UI is updated before it
        // is checked.
        TestApp.onEdt(() -> { });
        assertTrue(((TreeView) controller.getFrame()).getRootPane().getUI().getClass().getName().contains("Metal"));
    }
}
