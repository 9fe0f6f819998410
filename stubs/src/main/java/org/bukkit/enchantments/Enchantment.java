/* Stand-in for the Bukkit API: only what BridaRix calls. */
package org.bukkit.enchantments;

public enum Enchantment {
    KNOCKBACK
}
