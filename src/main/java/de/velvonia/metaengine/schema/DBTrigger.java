package de.velvonia.metaengine.schema;

/** SKELETON: to be written. */
public class DBTrigger implements java.io.Serializable {

    public String getCREATEText() {
        return null;
    }

    public String getTrigger_code() {
        return null;
    }

    public void setTrigger_code(String code) {
    }

    public String getLanguageIs() {
        return null;
    }

    public void setTableSchema(String schema) {
    }

    public void setTableName(String table) {
    }
}
