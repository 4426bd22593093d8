package de.velvonia.gui;

import java.util.List;

/** SKELETON: to be written. */
public class ExportModel {

    public List tables;
    public String outputDir;
    public String extension;
    public workbench.db.exporter.Exporter exporter;
    public workbench.gui.ExportOptions optionsPanel;
}
