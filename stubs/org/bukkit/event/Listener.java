// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.event;

public interface Listener {
}
