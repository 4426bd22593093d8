/*
 * Base for background Swing tasks that a progress handle can cancel: cancel() calls
 * SwingWorker.cancel(true), which may interrupt the running thread, and records that result in an
 * AtomicBoolean that subclasses can read through getCancelled().
 */
package de.velvonia.gui;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingWorker;

import org.openide.util.Cancellable;

public abstract class CancellableWorker extends SwingWorker implements Cancellable {

    protected Exception exception;
    private AtomicBoolean cancelled = new AtomicBoolean();

    @Override
    public boolean cancel() {
        // The result of cancel(true) is stored in the flag first and then read back, so callers
        // and getCancelled() see the same value; the flag is created on demand if it is null.
        boolean ret = cancel(true);
        if (null != this.cancelled) {
            this.cancelled.set(ret);
            return this.cancelled.get();
        } else {
            return ret;
        }
    }

    public AtomicBoolean getCancelled() {
        if (null == this.cancelled) {
            this.cancelled = new AtomicBoolean();
        }
        return this.cancelled;
    }
}
