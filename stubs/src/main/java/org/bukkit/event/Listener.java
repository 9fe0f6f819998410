/* Stand-in for the Bukkit API: only what BridaRix calls. */
package org.bukkit.event;

public interface Listener {
}
