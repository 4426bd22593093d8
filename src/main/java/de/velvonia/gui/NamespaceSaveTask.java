package de.velvonia.gui;

import de.ixdb.cachemonitor.config.Namespace;

import java.io.File;

/**
 * Writes a namespace back to its metadata cache file.
 */
class NamespaceSaveTask implements Runnable {

    final ConnectionPool owner;
    final Namespace namespace;

    NamespaceSaveTask(ConnectionPool owner, Namespace namespace) {
        this.owner = owner;
        this.namespace = namespace;
    }

    @Override
    public void run() {
        // A namespace that never came from or went to the cache has no file to update.
        if (namespace.getFilename() != null) {
            owner.writeNamespaceFile(namespace, new File(namespace.getFilename()));
        }
    }
}
