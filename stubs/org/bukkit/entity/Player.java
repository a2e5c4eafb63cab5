// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.entity;

public class Player {
    private final String name;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
