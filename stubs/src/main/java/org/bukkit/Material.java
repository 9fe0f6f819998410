/* Stand-in for the Bukkit API: only what BridaRix calls. */
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, DIAMOND, DIAMOND_SWORD, STICK, PACKED_ICE, BLAZE_ROD, FEATHER, COMPASS;

    /** Null for a name that is no material. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}
