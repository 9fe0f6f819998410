package fr.bridarix.utils;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the mod tools that ModConfig reads from the config.
 */
public class ItemBuilder {

    private ItemStack is;

    public ItemBuilder(Material m, int amount) {
        this(m, amount, (short) 0);
    }

    public ItemBuilder(Material m, int amount, short data) {
        is = new ItemStack(m, amount, data);
    }

    public ItemBuilder setName(String name) {
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(name);
        is.setItemMeta(im);
        return this;
    }

    /**
     * The level is taken as configured, even above the enchantment's usual maximum.
     */
    public ItemBuilder addEnchant(Enchantment ench, int level) {
        ItemMeta im = is.getItemMeta();
        im.addEnchant(ench, level, true);
        is.setItemMeta(im);
        return this;
    }

    public ItemStack toItemStack() {
        return is;
    }
}
