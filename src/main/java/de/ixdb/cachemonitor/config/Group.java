/*
 * Holds a named folder of servers and subgroups in the order they were added. The getters return
 * new arrays, and UserPreferences walks getServers and getGroups recursively to find a server by
 * name.
 */
package de.ixdb.cachemonitor.config;

import java.util.ArrayList;
import java.util.List;

/**
 * A named folder of registered servers and further groups.
 */
public class Group {

    private final String name;
    private final List servers = new ArrayList();
    private final List groups = new ArrayList();

    public Group(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Server[] getServers() {
        return (Server[]) servers.toArray(new Server[0]);
    }

    public Group[] getGroups() {
        return (Group[]) groups.toArray(new Group[0]);
    }

    public void addServer(Server server) {
        servers.add(server);
    }

    public void addGroup(Group group) {
        groups.add(group);
    }

    /**
     * This relies on List.contains and so on Server.equals. Server declares no equals, so only the
     * same instance matches.
     */
    public boolean contains(Server server) {
        return servers.contains(server);
    }

    @Override
    public String toString() {
        return name;
    }
}
