package de.ixdb.cachemonitor.config;

import de.velvonia.gui.AppDirectories;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The state of an SQL tab kept from one run to the next: its connection, namespace and editor
 * text. One combined session holding all tabs is written to the data directory.
 */
public class Session implements Serializable {

    private static final long serialVersionUID = 1L;

    private String connectionName;
    private String namespace;
    private String text;
    private List<Session> sessions = new ArrayList<Session>();

    private static File file() {
        return new File(AppDirectories.dataDirectory, "sessions.dat");
    }

    /**
     * @return the stored session, or null when none was saved
     */
    public static Session load() throws IOException, ClassNotFoundException {
        if (!file().exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file()))) {
            return (Session) in.readObject();
        }
    }

    public void save() throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file()))) {
            out.writeObject(this);
        }
    }

    public static void delFiles() {
        file().delete();
    }

    public List<Session> getSessions() {
        return sessions;
    }

    public void setSessions(List<Session> sessions) {
        this.sessions = sessions;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
