package de.velvonia.gui.tables;

import de.velvonia.gui.CacheEntry;
import de.velvonia.gui.MonitorNode;
import de.velvonia.gui.MonitorView;
import de.velvonia.metaengine.schema.DBTable;
import de.ixdb.cachemonitor.config.Namespace;
import de.ixdb.cachemonitor.config.Server;
import de.ixdb.cachemonitor.config.Session;

import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/** SKELETON: to be written. */
public abstract class BaseTablePanel extends MonitorView {

	boolean forceNewTab;
	MonitorNode node;
	CacheEntry serverNode;
	CountField countField;
	JPopupMenu popupMenu;
	JPopupMenu defaultPopupMenu;
	Action reloadAction;
	Action copyAction;
	Action propertiesAction;
	Action closeAction;
	Action removeAction;

	BaseTablePanel(boolean forceNewTab) {
		this.forceNewTab = forceNewTab;
	}

	BaseTablePanel(boolean forceNewTab, MonitorNode node) {
		this.forceNewTab = forceNewTab;
		this.node = node;
	}

	abstract void buildPopupMenu();

	abstract void loadTable(Server server, Namespace namespace, boolean rebuild, List tables);

	void addExtraActions(JPopupMenu menu) {
	}

	public boolean isNewTab() {
		return forceNewTab;
	}

	public MonitorNode getNode() {
		return node;
	}

	public MonitorNode getContentView() {
		return null;
	}

	public Namespace getNamespace() {
		return null;
	}

	public void setSource(MonitorNode source, Namespace namespace) {
	}

	public void releaseSession(Session session) {
	}

	void updateView() {
	}

	void setTable(DBTable table) {
	}

	@Override
	protected JComponent buildComponent() {
		return null;
	}
}
