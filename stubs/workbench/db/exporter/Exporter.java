/*
 * Stands in for the data exporter of the SQL export library (not obtainable): collects export
 * jobs, one table into one file each, and runs them through a JDBC connection.
 */
package workbench.db.exporter;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import workbench.db.TableIdentifier;
import workbench.gui.ExportFormat;
import workbench.gui.ExportOptions;
import workbench.util.ax;

/**
 * Writes the rows of tables into files in the format of its options.
 */
public class Exporter {

    private final Connection connection;
    private final ExportOptions options;
    private final List<ax> files = new ArrayList<ax>();
    private final List<PreparedStatement> queries = new ArrayList<PreparedStatement>();
    private String requester = "Exporter";

    public Exporter(Connection connection, ExportOptions options) {
        this.connection = connection;
        this.options = options;
    }

    /**
     * Adds the job of writing the table's rows into the file.
     *
     * @throws SQLException when the table cannot be read
     */
    public void a(ax file, TableIdentifier table) throws SQLException {
        queries.add(connection.prepareStatement("SELECT * FROM \"" + table.schema + "\".\"" + table.name + "\""));
        files.add(file);
    }

    /**
     * Names the requester of the export in the log.
     */
    public void a(Object requester) {
        this.requester = String.valueOf(requester);
    }

    /**
     * Runs the jobs one after another; a failing job is logged and the next one runs.
     */
    public void al() {
        if (options.a().getType() != ExportFormat.CSV) {
            throw new IllegalStateException("export format " + options.a().getType() + " is not supported");
        }
        for (int i = 0; i < files.size(); i++) {
            try (PreparedStatement query = queries.get(i); ResultSet rows = query.executeQuery();
                    PrintWriter out = new PrintWriter(files.get(i), StandardCharsets.UTF_8)) {
                writeCsv(rows, out);
            } catch (SQLException | IOException e) {
                workbench.c.b_2.c(requester, "Error exporting into " + files.get(i), e);
            }
        }
        files.clear();
        queries.clear();
    }

    private static void writeCsv(ResultSet rows, PrintWriter out) throws SQLException {
        ResultSetMetaData meta = rows.getMetaData();
        int count = meta.getColumnCount();
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = meta.getColumnLabel(i + 1);
        }
        writeLine(values, out);
        while (rows.next()) {
            for (int i = 0; i < count; i++) {
                values[i] = rows.getString(i + 1);
            }
            writeLine(values, out);
        }
    }

    /**
     * Writes one line; values holding a comma, quote or line break are quoted, and null is empty.
     */
    private static void writeLine(String[] values, PrintWriter out) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            String value = values[i] == null ? "" : values[i];
            if (i > 0) {
                line.append(',');
            }
            if (value.matches("(?s).*[,\"\r\n].*")) {
                value = '"' + value.replace("\"", "\"\"") + '"';
            }
            line.append(value);
        }
        out.print(line.append("\r\n"));
    }
}
