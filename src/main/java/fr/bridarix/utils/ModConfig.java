/*
 * Reads the staff-mode settings from the main config into fields once at construction: one set
 * applied when a player enters staff mode (under config-mod.join-interface.), a mirror set for
 * leaving it (under config-mod.leave-interface.), and a few top-level switches. PlayerUtils reads
 * these through the getters when it moves a player in or out. registerItems is separate: it fills
 * main.item, the map from tool stacks to 1-based slots that PlayerUtils.setModInventory lays out,
 * so it has to have run for the staff inventory to hold any tools.
 */
package fr.bridarix.utils;

import fr.bridarix.Main;

import org.bukkit.Material;
import org.bukkit.configuration.Configuration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public class ModConfig {

    public Main main;
    public Configuration config;

    /**
     * Path prefixes end in a dot so a setting name can be appended directly, e.g. joinSection +
     * "vanish" gives config-mod.join-interface.vanish.
     */
    String joinSection;
    String leaveSection;

    String gamemodeJoin;
    String gamemodeLeave;
    String kbitem;
    String freezeitem;

    /**
     * Fly speeds as handed to Player.setFlySpeed, which Bukkit accepts only between -1 and 1.
     */
    float speedJoin;
    float speedLeave;

    boolean canFlyJoin;
    boolean vanishJoin;
    boolean saveOldInvJoin;
    boolean breakJoin;
    boolean placeJoin;
    boolean staffSeeJoin;
    boolean tpSpawnJoin;

    boolean canFlyLeave;
    boolean vanishLeave;
    boolean saveOldInvLeave;
    boolean breakLeave;
    boolean placeLeave;
    boolean staffSeeLeave;
    boolean tpSpawnLeave;
    boolean preventStaff;
    boolean title;

    public ModConfig(Main main) {
        this.main = main;
        config = main.getConfig();
        joinSection = "config-mod.join-interface.";
        leaveSection = "config-mod.leave-interface.";

        // getBoolean, getDouble and getInt give false or 0 for a missing key that has no default,
        // so absent settings switch features off rather than failing.
        preventStaff = config.getBoolean("prevent-staff");
        title = config.getBoolean("title");

        gamemodeJoin = config.getString(joinSection+"gamemode");
        canFlyJoin = config.getBoolean(joinSection+"can-fly");
        // The config holds a double; the cast keeps it as the float that setFlySpeed takes, e.g.
        // 0.2 becomes 0.2f.
        speedJoin = (float) config.getDouble(joinSection+"speed-fly");
        vanishJoin = config.getBoolean(joinSection+"vanish");
        saveOldInvJoin = config.getBoolean(joinSection+"save-old-inv");
        breakJoin = config.getBoolean(joinSection+"can-break-block");
        placeJoin = config.getBoolean(joinSection+"can-place-block");
        staffSeeJoin = config.getBoolean(joinSection+"other-staff-can-see");
        tpSpawnJoin = config.getBoolean(joinSection+"tp-spawn");

        gamemodeLeave = config.getString(leaveSection+"gamemode");
        canFlyLeave = config.getBoolean(leaveSection+"can-fly");
        speedLeave = (float) config.getDouble(leaveSection+"speed-fly");
        vanishLeave = config.getBoolean(leaveSection+"vanish");
        saveOldInvLeave = config.getBoolean(leaveSection+"save-old-inv");
        breakLeave = config.getBoolean(leaveSection+"can-break-block");
        placeLeave = config.getBoolean(leaveSection+"can-place-block");
        staffSeeLeave = config.getBoolean(leaveSection+"other-staff-can-see");
        tpSpawnLeave = config.getBoolean(leaveSection+"tp-spawn");

        // Only the raw display names of the kb and freeze tools are kept here, without the '&'
        // replacement that registerItems applies to the stack names.
        kbitem = config.getString("items-mod.kb.name");
        freezeitem = config.getString("items-mod.freeze.name");

    }

    public boolean getTitle() {
        return title;
    }

    /**
     * Upper-cased so a config value like "creative" matches the CREATIVE case in PlayerUtils; a
     * missing gamemode key makes toUpperCase throw NullPointerException.
     */
    public String getGamemodeJoin() {
        return gamemodeJoin.toUpperCase();
    }

    public boolean isCanFlyJoin() {
        return canFlyJoin;
    }

    public float getSpeedJoin() {
        return speedJoin;
    }

    public boolean isVanishJoin() {
        return vanishJoin;
    }

    public boolean isSaveOldInvJoin() {
        return saveOldInvJoin;
    }

    public boolean isBreakJoin() {
        return breakJoin;
    }

    public boolean isPlaceJoin() {
        return placeJoin;
    }

    public boolean isStaffSeeJoin() {
        return staffSeeJoin;
    }

    public boolean isTpSpawnJoin() {
        return tpSpawnJoin;
    }

    public String getGamemodeLeave() {
        return gamemodeLeave.toUpperCase();
    }

    public boolean isCanFlyLeave() {
        return canFlyLeave;
    }

    public float getSpeedLeave() {
        return speedLeave;
    }

    public boolean isVanishLeave() {
        return vanishLeave;
    }

    public boolean isSaveOldInvLeave() {
        return saveOldInvLeave;
    }

    public boolean isBreakLeave() {
        return breakLeave;
    }

    public boolean isPlaceLeave() {
        return placeLeave;
    }

    public boolean isStaffSeeLeave() {
        return staffSeeLeave;
    }

    public boolean isTpSpawnLeave() {
        return tpSpawnLeave;
    }

    public boolean isPreventStaff() {
        return preventStaff;
    }

    public String getKbitem() {
        return kbitem;
    }

    public String getFreezeitem() {
        return freezeitem;
    }

    public void registerItems() {
        // getKeys(false) yields only the direct children of items-mod, so each tool is one
        // sub-section such as items-mod.kb; if the section is absent, getConfigurationSection
        // returns null and the loop throws.
        for(String key : main.getConfig().getConfigurationSection("items-mod").getKeys(false)) {
            // A tool whose use flag is false or missing is logged and skipped, so it never reaches
            // main.item.
            if(!config.getBoolean("items-mod."+key+".use")) {
                System.out.println("[BridaRix] Item " + key + " is disable!");
                continue;
            }
            // The item string is upper-cased and split on ':'. One part is a bare material; with
            // more parts, part 0 is the material and part 1 the numeric data, as in "POTION:8197".
            String matString = config.getString("items-mod."+key+".item").toUpperCase();
            String[] matStringSplit = matString.split(":");
            // Slot is 1-based in the config; setModInventory subtracts 1 when placing the stack.
            int slot = config.getInt("items-mod."+key+".slot");
            if(matStringSplit.length == 1) {
                Material mat = Material.getMaterial(matStringSplit[0]);
                if(mat == null) {
                    System.out.println("[BridaRix] Error in config, Material for item " + key + " cannot be found!");
                    continue;
                } else {
                    // Only the key kb, in any letter case, gets the knockback enchantment at its
                    // enchant-level; every other tool gets just its colour-translated name.
                    if(key.equalsIgnoreCase("kb")) {
                        ItemStack is = new ItemBuilder(mat, 1)
                                .setName(config.getString("items-mod." + key + ".name").replace("&", "§"))
                                .addEnchant(Enchantment.KNOCKBACK, config.getInt("items-mod." + key + ".enchant-level"))
                                .toItemStack();
                        // main.item is keyed by the stack, so two tools that build equal stacks
                        // share one entry and the later slot replaces the earlier.
                        main.item.put(is, slot);
                    } else {
                        ItemStack is = new ItemBuilder(mat, 1)
                                .setName(config.getString("items-mod."+key+".name").replace("&", "§"))
                                .toItemStack();
                        main.item.put(is, slot);
                    }
                }

            } else {
                // Any part after index 1 is ignored; a non-numeric data part makes
                // Integer.parseInt throw NumberFormatException, which ends registerItems and
                // leaves the remaining tools unregistered.
                Material mat = Material.getMaterial(matStringSplit[0]);
                if(mat == null) {
                    System.out.println("[BridaRix] Error in config, Material for item " + key + " cannot be found!");
                    continue;
                } else {
                    // POTION passes its data as a short, so a value like 8197 fits; other
                    // materials cast to byte, which keeps only the low 8 bits, e.g. 14 stays 14
                    // but 300 becomes 44.
                    if(matStringSplit[0].equals("POTION")) {
                        if(key.equalsIgnoreCase("kb")) {
                            ItemStack is = new ItemBuilder(mat, 1, (short) Integer.parseInt(matStringSplit[1]))
                                    .setName(config.getString("items-mod." + key + ".name").replace("&", "§"))
                                    .addEnchant(Enchantment.KNOCKBACK, config.getInt("items-mod." + key + ".enchant-level"))
                                    .toItemStack();
                            main.item.put(is, slot);
                        } else {
                            ItemStack is = new ItemBuilder(mat, 1, (short) Integer.parseInt(matStringSplit[1]))
                                .setName(config.getString("items-mod."+key+".name").replace("&", "§"))
                                .toItemStack();
                            main.item.put(is, slot);
                        }
                    } else {
                        if(key.equalsIgnoreCase("kb")) {
                            ItemStack is = new ItemBuilder(mat, 1, (byte) Integer.parseInt(matStringSplit[1]))
                                    .setName(config.getString("items-mod." + key + ".name").replace("&", "§"))
                                    .addEnchant(Enchantment.KNOCKBACK, config.getInt("items-mod." + key + ".enchant-level"))
                                    .toItemStack();
                            main.item.put(is, slot);
                        } else {
                            ItemStack is = new ItemBuilder(mat, 1, (byte) Integer.parseInt(matStringSplit[1]))
                                    .setName(config.getString("items-mod."+key+".name").replace("&", "§"))
                                    .toItemStack();
                            main.item.put(is, slot);
                        }
                    }
                }

            }

        }
    }

}
