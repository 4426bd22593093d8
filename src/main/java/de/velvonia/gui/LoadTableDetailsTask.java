/*
 * Loads the owner view's details panel and then its tables panel for the source namespace, inside
 * a cancellable worker with an indeterminate progress handle; errors are reported and the result
 * is always null.
 */
package de.velvonia.gui;

import org.netbeans.api.progress.ProgressHandle;

class LoadTableDetailsTask extends CancellableWorker {

    final MetadataView owner;

    LoadTableDetailsTask(final MetadataView owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground() {
        final ProgressHandle ph = ProgressHandle.createHandle("load table details", this);
        ph.start();
        ph.switchToIndeterminate();

        try {

            owner.detailsPanel.load(owner.sourceNamespace);
            owner.tablesPanel.load(owner.sourceNamespace);

        } catch (final Exception exc) {
            ErrorReporter.report(exc);
            return null;
        } finally {
            ph.finish();
        }

        return null;
    }
}
