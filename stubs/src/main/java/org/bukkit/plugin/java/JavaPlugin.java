/* Stand-in for the Bukkit API: only what BridaRix calls. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

/**
 * A plugin's main class. It is created by the server that loads it, and may read its config from
 * its constructor on: config.yml in its data folder, over the config.yml packed with it.
 */
public abstract class JavaPlugin {

    private final Server server = Bukkit.getServer();
    private final File configFile = new File(server.getPluginFolder(), "config.yml");
    private FileConfiguration config;

    public Server getServer() {
        return server;
    }

    public Command getCommand(String name) {
        return server.getCommand(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            try (InputStream packed = packedConfig()) {
                Map<?, ?> values = configFile.exists() ? new Yaml().load(Files.readString(configFile.toPath())) : null;
                config = new FileConfiguration(values == null ? Map.of() : values, new ConfigurationSection(new Yaml().load(packed), null));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    /** Writes the packed config.yml only when the data folder holds none. */
    public void saveDefaultConfig() {
        if (configFile.exists()) return;
        configFile.getParentFile().mkdirs();
        try (InputStream packed = packedConfig()) {
            Files.copy(packed, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private InputStream packedConfig() {
        return getClass().getClassLoader().getResourceAsStream("config.yml");
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
