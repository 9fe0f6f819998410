/* Stand-in for the Bukkit API: only what BridaRix calls. */
package org.bukkit.configuration.file;

import java.util.Map;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;

public class FileConfiguration extends Configuration {

    public FileConfiguration(Map<?, ?> values, ConfigurationSection defaults) {
        super(values, defaults);
    }
}
