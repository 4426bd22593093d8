/*
 * Runs a table export on a SwingWorker thread under an indeterminate progress handle, which can
 * cancel the task through CancellableWorker. For each table in the model it gives the exporter an
 * output file in the model's output directory. An SQLException for one table is logged and shown
 * in a dialog over the frame, and the loop then moves on to the next table. After the loop the
 * exporter receives the whole model and its al() step runs.
 */
package de.velvonia.gui;

import java.awt.Frame;
import java.sql.SQLException;
import java.util.List;

import org.netbeans.api.progress.ProgressHandle;

import workbench.db.TableIdentifier;

class ExportTask extends CancellableWorker {

    final Frame frame;
    final ExportModel model;

    ExportTask(ExportModel exportModel, Frame frame) {
        this.model = exportModel;
        this.frame = frame;
    }

    @Override
    protected Object doInBackground() {
        // Passing this as the Cancellable lets the progress UI call cancel() on this task.
        ProgressHandle p = ProgressHandle.createHandle("export data", this);
        p.start();
        p.switchToIndeterminate();
        try {
            // Writes one file per table in the output directory, named from the table name plus
            // the model's extension.
            for (TableIdentifier tid : (List<TableIdentifier>) model.tables) {
                String fileName = workbench.util.ao.j(tid.d());
                workbench.util.ax outputFile = new workbench.util.ax(this.model.outputDir, fileName + this.model.extension);

                try {
                    model.exporter.a(outputFile, tid);
                } catch (SQLException ex) {
                    workbench.c.b_2.c("TableListPanel.exportTables()", "Error adding ExportJob", ex);
                    workbench.gui.z.a(this.frame, ex.getMessage());
                }
            }

            // These three calls run only after every table has been handed to the exporter; an
            // exception from any of them ends the export through the outer catch.
            model.optionsPanel.a().a(3);
            model.exporter.a(model);
            model.exporter.al();
        } catch (Exception e) {
            ErrorReporter.report(e);
        } finally {
            // In finally, so the progress handle closes even when the export throws.
            p.finish();
        }
        return null;
    }
}
