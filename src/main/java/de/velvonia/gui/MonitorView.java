package de.velvonia.gui;

import de.ixdb.cachemonitor.config.Session;

import java.beans.PropertyVetoException;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * A view shown in a tab of the main window. The component is built once, on the first call of
 * createComponent, and the same component is returned afterwards.
 */
public abstract class MonitorView {

    private final EventListenerList listeners = new EventListenerList();
    protected JComponent component;
    protected MonitorNode selectedNode;

    /**
     * Builds the component of this view.
     */
    protected abstract JComponent buildComponent();

    public JComponent createComponent(MonitorNode node) {
        if (node != null) {
            selectedNode = node;
        }
        if (component == null) {
            component = buildComponent();
        }
        return component;
    }

    /**
     * Reloads the shown data.
     */
    public void refresh() {
    }

    /**
     * Hands the view a session to fill before it is closed; a view may veto its closing.
     */
    public void showSession(Session session) throws PropertyVetoException {
    }

    public void hideSession(Session session) {
    }

    public void showData(Object data) {
    }

    public boolean isEditable() {
        return true;
    }

    public boolean isVisibleView() {
        return component != null && component.getParent() != null;
    }

    public MonitorNode getSelectedNode() {
        return selectedNode;
    }

    public String getTitle() {
        return String.valueOf(selectedNode);
    }

    public String getHelpText() {
        return getTitle();
    }

    public String getDescription() {
        return getTitle();
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(ChangeListener.class, listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        listeners.remove(ChangeListener.class, listener);
    }

    protected void fireStateChanged() {
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : listeners.getListeners(ChangeListener.class)) {
            listener.stateChanged(event);
        }
    }
}
