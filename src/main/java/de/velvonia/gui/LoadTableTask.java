package de.velvonia.gui;

import org.netbeans.api.a.c_2;

/**
 * Loads the owner's table into the table details panel in the background. Errors are reported, and
 * the result is always null.
 */
class LoadTableTask extends CancellableWorker {

    final MetadataView owner;

    LoadTableTask(final MetadataView owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground() {
        final c_2 ph = c_2.a("load table details", this);
        ph.a();
        ph.b();

        try {

            owner.tableDetailsPanel.load(owner.table);

        } catch (final Exception exc) {
            ErrorReporter.report(exc);
            return null;
        } finally {
            ph.c();
        }

        return null;
    }
}
