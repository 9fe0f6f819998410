/* Stand-in for the Bukkit API: only what BridaRix calls. */
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
