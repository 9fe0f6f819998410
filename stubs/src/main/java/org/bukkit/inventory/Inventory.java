/* Stand-in for the Bukkit API: only what BridaRix calls. */
package org.bukkit.inventory;

import java.util.Arrays;

/** A player's 36 slots; slots 0 to 8 are the hotbar. */
public class Inventory {

    private final ItemStack[] items = new ItemStack[36];

    public ItemStack[] getContents() {
        return items.clone();
    }

    public void setContents(ItemStack[] contents) {
        clear();
        System.arraycopy(contents, 0, items, 0, contents.length);
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public void clear() {
        Arrays.fill(items, null);
    }
}
