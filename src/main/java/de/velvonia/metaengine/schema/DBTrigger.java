package de.velvonia.metaengine.schema;

import java.io.Serializable;

/**
 * A trigger of a table, as edited by the trigger editor and read back from the server.
 */
public class DBTrigger implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String LANGUAGE_SQL = "LANGUAGE SQL";
    public static final String LANGUAGE_OBJECTSCRIPT = "LANGUAGE OBJECTSCRIPT";

    private String triggerName;
    private String tableSchema;
    private String tableName;
    /** "BEFORE" or "AFTER". */
    private String time;
    /** "INSERT", "UPDATE" or "DELETE". */
    private String event;
    /** "ROW" or "STATEMENT". */
    private String orientation;
    /** LANGUAGE_SQL or LANGUAGE_OBJECTSCRIPT. */
    private String languageIs;
    private String trigger_code;

    /**
     * @return the server's DDL: CREATE TRIGGER name time event ON schema.table [FOR EACH ROW]
     *         followed by LANGUAGE SQL BEGIN code END, or by LANGUAGE OBJECTSCRIPT { code } for
     *         any other language
     */
    public String getCREATEText() {
        StringBuilder ddl = new StringBuilder("CREATE TRIGGER ").append(triggerName).append(' ').append(time).append(' ').append(event).append(" ON ");
        if (tableSchema != null && !tableSchema.isEmpty()) {
            ddl.append(tableSchema).append('.');
        }
        ddl.append(tableName);
        if ("ROW".equals(orientation)) {
            ddl.append(" FOR EACH ROW");
        }
        if (LANGUAGE_SQL.equals(languageIs)) {
            ddl.append(' ').append(LANGUAGE_SQL).append("\nBEGIN\n").append(trigger_code).append("\nEND");
        } else {
            ddl.append(' ').append(LANGUAGE_OBJECTSCRIPT).append("\n{\n").append(trigger_code).append("\n}");
        }
        return ddl.toString();
    }

    public String getTriggerName() {
        return triggerName;
    }

    public void setTriggerName(String triggerName) {
        this.triggerName = triggerName;
    }

    public String getTableSchema() {
        return tableSchema;
    }

    public void setTableSchema(String tableSchema) {
        this.tableSchema = tableSchema;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getLanguageIs() {
        return languageIs;
    }

    public void setLanguageIs(String languageIs) {
        this.languageIs = languageIs;
    }

    public String getTrigger_code() {
        return trigger_code;
    }

    public void setTrigger_code(String trigger_code) {
        this.trigger_code = trigger_code;
    }
}
