package de.velvonia.gui;

import de.velvonia.metaengine.schema.DBTable;

import java.awt.Frame;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import workbench.db.TableIdentifier;
import workbench.db.exporter.Exporter;
import workbench.gui.ExportOptions;

/**
 * What an export of table data writes: the tables, each into a file of its own in the output
 * folder, read through the given connection.
 */
public class ExportModel {

    /** The tables to export, as TableIdentifier. */
    public List tables = new ArrayList();
    public String outputDir;
    /** Appended to each table's file name. */
    public String extension = ".csv";
    public Exporter exporter;
    public ExportOptions optionsPanel = new ExportOptions();

    /**
     * @param connection reads the tables' rows
     * @param dbTables the tables to export (DBTable)
     * @param outputDir the folder of the files
     */
    public ExportModel(Connection connection, List dbTables, String outputDir) {
        for (Object element : dbTables) {
            DBTable table = (DBTable) element;
            tables.add(new TableIdentifier(table.getSchema(), table.getName()));
        }
        this.outputDir = outputDir;
        exporter = new Exporter(connection, optionsPanel);
    }

    /**
     * Runs the export in the background.
     */
    public void start(Frame frame) {
        new ExportTask(this, frame).execute();
    }

    @Override
    public String toString() {
        return "export into " + outputDir;
    }
}
