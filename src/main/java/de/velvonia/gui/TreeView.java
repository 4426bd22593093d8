/*
 * Lays out the main frame in its constructor and then offers small methods for managing the tabs
 * and the window state. installActions must be called with the shared ActionSet to add the
 * navigator actions and to fill start panel slots that ActionSet's constructor leaves unset. The
 * tab popup's Close entry defers to MainController.closeView, so a view can refuse to close.
 */
package de.velvonia.gui;

import de.velvonia.gui.actions.ActionSet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JTree;

/**
 * The main window: the navigator tree on the left, the views in tabs on the right, the toolbar
 * above and the status bar below.
 */
public final class TreeView extends JFrame {

    /**
     * Both labels start with a single space rather than empty text, so the status bar has a line's
     * height before any message is set.
     */
    public final JLabel messageLabel = new JLabel(" ");
    public final JLabel infoLabel = new JLabel(" ");
    public final JTree treeComponent = new JTree();
    public final JToolBar actionToolBar = new JToolBar();
    public JMenuBar actionMenuBar;
    public final JComponent actionComponent;
    final JTabbedPane tabs = new JTabbedPane();
    final JPopupMenu navigatorMenu = new JPopupMenu();

    public TreeView() {
        super("Caché Monitor");
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(treeComponent), tabs);
        // Gives the navigator tree 260 pixels of width at first, and the tabs get the rest.
        split.setDividerLocation(260);
        JPanel statusBar = new JPanel(new BorderLayout());
        statusBar.add(messageLabel, BorderLayout.CENTER);
        statusBar.add(infoLabel, BorderLayout.EAST);
        getContentPane().add(actionToolBar, BorderLayout.NORTH);
        getContentPane().add(split, BorderLayout.CENTER);
        getContentPane().add(statusBar, BorderLayout.SOUTH);
        actionComponent = getRootPane();
        setSize(1024, 768);
        treeComponent.setComponentPopupMenu(navigatorMenu);
        JPopupMenu tabMenu = new JPopupMenu();
        tabMenu.add(new AbstractAction("Close tab") {
            @Override
            public void actionPerformed(ActionEvent e) {
                Component selected = tabs.getSelectedComponent();
                // The tab is removed only when the controller agrees to close its view, and a
                // false result leaves it open.
                if (selected != null && MainController.getInstance().closeView(selected)) {
                    tabs.remove(selected);
                }
            }
        });
        tabs.setComponentPopupMenu(tabMenu);
    }

    public void setMenu(JMenuBar menuBar) {
        actionMenuBar = menuBar;
        setJMenuBar(menuBar);
    }

    /**
     * Adds the navigator's actions to the toolbar and the tree's popup menu, and to the free
     * slots of the start panel.
     */
    public void installActions(ActionSet actions) {
        OpenAction open = new OpenAction();
        CloseTabAction close = new CloseTabAction();
        RefreshMetaAction refresh = new RefreshMetaAction();
        AddToFavoritesAction favorites = new AddToFavoritesAction();
        actionToolBar.addSeparator();
        // Each of the four actions appears on the toolbar with its text shown and in the tree's
        // right-click menu, and both places share one action object and so one enabled state.
        for (AbstractAction action : new AbstractAction[] { open, close, refresh, favorites }) {
            actionToolBar.add(action).setHideActionText(false);
            navigatorMenu.add(action);
        }
        // Only the Open action gets a window-wide shortcut, and only if it carries an accelerator
        // key.
        actions.addShortcut(open);
        // The Open and Close instances are reused in the slots, so a slot fires the same object as
        // the toolbar button.
        actions.queryMiddleLeftAction = new ShowHistoryAction();
        actions.queryBottomLeftAction = open;
        actions.queryTopRightAction = favorites;
        actions.queryBottomRightAction = close;
        actions.serverMiddleRightAction = refresh;
        actions.serverBottomRightAction = new ServerTestAction();
    }

    public boolean isFrameVisible() {
        // True only when the frame is shown and its ICONIFIED bit is clear; a maximized frame
        // still counts as visible.
        return isVisible() && (getExtendedState() & ICONIFIED) == 0;
    }

    public void bringToFront() {
        setVisible(true);
        // Clears only the ICONIFIED bit, so a maximized frame comes back maximized.
        setExtendedState(getExtendedState() & ~ICONIFIED);
        toFront();
    }

    public void shutdown() {
        dispose();
    }

    /**
     * Shows the content in a tab; content that already has a tab is selected.
     */
    public void addTab(String title, Icon icon, String tip, JComponent content, String statusBarTip) {
        // Content that already has a tab is not added a second time, and in either case it becomes
        // the selected tab.
        if (content == null || tabs.indexOfComponent(content) < 0) {
            tabs.addTab(title, icon, content, tip);
        }
        if (content != null) {
            tabs.setSelectedComponent(content);
        }
        infoLabel.setText(statusBarTip);
    }

    public void updateTab(String title, String tip) {
        // Only the selected tab is renamed; with no tabs the index is -1 and nothing changes.
        int index = tabs.getSelectedIndex();
        if (index >= 0) {
            tabs.setTitleAt(index, title);
            tabs.setToolTipTextAt(index, tip);
        }
    }

    public void removeTab(String title, JComponent content) {
        // The tab is found by its component, not by the title, and content without a tab leaves
        // the tabs unchanged.
        int index = tabs.indexOfComponent(content);
        if (index >= 0) {
            tabs.removeTabAt(index);
        }
    }

    public Component getSelectedComponent() {
        return tabs.getSelectedComponent();
    }
}
