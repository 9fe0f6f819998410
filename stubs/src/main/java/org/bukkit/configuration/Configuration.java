/* Stand-in for the Bukkit API: only what BridaRix calls. */
package org.bukkit.configuration;

import java.util.Map;

public class Configuration extends ConfigurationSection {

    public Configuration(Map<?, ?> values, ConfigurationSection defaults) {
        super(values, defaults);
    }
}
