package de.velvonia.gui;

import de.ixdb.cachemonitor.config.Session;

import javax.swing.JComponent;

/**
 * A view of a connected server's settings, shown for its navigation node.
 */
public abstract class SettingsTab extends MonitorView {

    public boolean active = true;
    public boolean created = false;
    public MonitorNode navigationNode;
    public CacheEntry entry;

    /**
     * @return the view for the node, or null when it has none
     */
    public abstract JComponent getView(MonitorNode node);

    public abstract void sessionClosed(Session session);

    @Override
    protected JComponent buildComponent() {
        return getView(navigationNode);
    }

    @Override
    public JComponent createComponent(MonitorNode node) {
        selectedNode = navigationNode;
        return getView(node != null ? node : navigationNode);
    }

    @Override
    public boolean isVisibleView() {
        return created;
    }

    @Override
    public void hideSession(Session session) {
        sessionClosed(session);
    }

    @Override
    public String getDescription() {
        return entry != null ? entry.getName() + ": " + getTitle() : getTitle();
    }

    /**
     * Shows the view in its tab.
     */
    public void updateView() {
        if (active) {
            MainController.getInstance().addView(this, navigationNode);
        }
    }
}
