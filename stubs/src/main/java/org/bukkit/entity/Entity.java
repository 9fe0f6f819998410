/* Stand-in for the Bukkit API: only what BridaRix calls. */
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {

    String getName();

    Location getLocation();
}
