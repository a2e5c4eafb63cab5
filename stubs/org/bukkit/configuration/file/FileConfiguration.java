// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.configuration.file;

import java.util.Properties;

/**
 * Properties format here, unlike Bukkit's YAML.
 */
public class FileConfiguration extends Properties {
    public String getString(String path) {
        return getProperty(path);
    }
}
