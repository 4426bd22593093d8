/*
 * Holds the user's top-level groups and a separate favorites group, and looks up a server by
 * logical name across the group tree.
 */
package de.ixdb.cachemonitor.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's registered servers in their groups, and the favorites.
 */
public class UserPreferences {

    private final List groups = new ArrayList();
    /**
     * This group is not in groups, so getServer never searches it.
     */
    private final Group favorites = new Group("Favorites");
    private boolean updateCheckForced = false;

    public Group[] getGroups() {
        return (Group[]) groups.toArray(new Group[0]);
    }

    public void addGroup(Group group) {
        groups.add(group);
    }

    public Group getFavorites() {
        return favorites;
    }

    /**
     * Searches all groups, depth first; null when no server has that name.
     */
    public Server getServer(String name) {
        // The search covers only the top-level groups and what they contain; favorites are not
        // included.
        return find(getGroups(), name);
    }

    private static Server find(Group[] groups, String name) {
        // Within each group, its own servers are checked before its subgroups are searched. The
        // first match in that order wins if names repeat.
        for (Group group : groups) {
            for (Server server : group.getServers()) {
                // Logical names are compared exactly and are case-sensitive. The name "" matches a
                // server that has no NAME set.
                if (server.getLogicalName().equals(name)) {
                    return server;
                }
            }
            Server server = find(group.getGroups(), name);
            if (server != null) {
                return server;
            }
        }
        return null;
    }

    public boolean isUpdateCheckForced() {
        return updateCheckForced;
    }

    public void setUpdateCheckForced(boolean updateCheckForced) {
        this.updateCheckForced = updateCheckForced;
    }
}
