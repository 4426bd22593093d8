/*
 * Loads the owner view's current table into its table details panel, inside a cancellable worker
 * with an indeterminate progress handle that finish always closes; errors are reported and the
 * result is null.
 */
package de.velvonia.gui;

import org.netbeans.api.progress.ProgressHandle;

class LoadTableTask extends CancellableWorker {

    final MetadataView owner;

    LoadTableTask(final MetadataView owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground() {
        final ProgressHandle ph = ProgressHandle.createHandle("load table details", this);
        ph.start();
        ph.switchToIndeterminate();

        try {

            owner.tableDetailsPanel.load(owner.table);

        } catch (final Exception exc) {
            ErrorReporter.report(exc);
            return null;
        } finally {
            ph.finish();
        }

        return null;
    }
}
