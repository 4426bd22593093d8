package de.velvonia.gui;

import de.velvonia.metaengine.schema.DBTable;
import de.ixdb.cachemonitor.config.Namespace;
import de.ixdb.cachemonitor.config.Server;

import javax.swing.JComponent;

/** SKELETON: to be written. */
public class MetadataView extends MonitorView {

    interface Loader {
        void load(Object source) throws Exception;
    }

    Loader detailsPanel;
    Loader tablesPanel;
    Loader tableDetailsPanel;
    Object sourceNamespace;
    Object table;

    public MetadataView(Server server, Namespace namespace) {
    }

    public MetadataView(Server server, Namespace namespace, DBTable table) {
    }

    @Override
    protected JComponent buildComponent() {
        return null;
    }
}
