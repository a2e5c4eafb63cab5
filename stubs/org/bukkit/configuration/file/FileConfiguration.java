// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
// Empty: the plug-in reads no setting from it.
package org.bukkit.configuration.file;

public class FileConfiguration {
}
