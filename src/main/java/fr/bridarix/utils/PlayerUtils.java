/*
 * Switches a staff player into and out of staff mode using the settings in main.modConfig, and
 * provides the freeze toggle and the staff chat broadcast. registerModUtils stores the player's
 * inventory in the static player_inv map by UUID, applies the join settings and lays out the tools
 * from main.item. registerNormalUtils applies the leave settings and, when enabled, restores that
 * stored inventory, so a join has to come before its matching leave.
 */
package fr.bridarix.utils;

import fr.bridarix.Main;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class PlayerUtils {

    public Main main;
    public FileConfiguration config;

    public static HashMap<UUID, ItemStack[]> player_inv = new HashMap<>();
    public PlayerUtils(Main main) {
        this.main = main;
        config = main.getConfig();
    }

    public void registerModUtils(Player player) {
        // The inventory is saved whatever save-old-inv says for joining; only the leave flag
        // decides whether it comes back.
        player_inv.put(player.getUniqueId(), player.getInventory().getContents().clone());
        player.getInventory().clear();
        switch(main.modConfig.getGamemodeJoin()) {
            case "SURVIVAL": {
                player.setGameMode(GameMode.SURVIVAL);
                break;
            }
            case "CREATIVE": {
                player.setGameMode(GameMode.CREATIVE);
                break;
            }
            case "ADVENTURE": {
                player.setGameMode(GameMode.ADVENTURE);
                break;
            }
            // Any other gamemode text, such as SPECTATOR, falls back to ADVENTURE.
            default: {
                player.setGameMode(GameMode.ADVENTURE);
                break;
            }
        }
        player.setAllowFlight(main.modConfig.isCanFlyJoin());
        player.setFlying(main.modConfig.isCanFlyJoin());
        player.setFlySpeed(main.modConfig.getSpeedJoin());
        // main.flySpeed keeps the staff fly speed per player while in staff mode; the leave path
        // removes the entry.
        main.flySpeed.put(player, main.modConfig.getSpeedJoin());
        if(main.modConfig.isVanishJoin()) {
            for(Player pls : Bukkit.getOnlinePlayers()) {
                // With other-staff-can-see on, holders of simplemodtools.* or simplemodtools.see
                // still see the player; otherwise every online player gets hidePlayer.
                if(main.modConfig.isStaffSeeJoin()) {
                    if(!pls.hasPermission("simplemodtools.*") && !pls.hasPermission("simplemodtools.see")) {
                        pls.hidePlayer(player);
                    }
                } else {
                    pls.hidePlayer(player);
                }

            }
        }
        setModInventory(player);
        if(main.modConfig.isTpSpawnJoin()) {
            player.teleport(player.getWorld().getSpawnLocation());
        }

    }

    public void registerNormalUtils(Player player) {
        switch(main.modConfig.getGamemodeLeave()) {
            case "SURVIVAL": {
                player.setGameMode(GameMode.SURVIVAL);
                break;
            }
            case "CREATIVE": {
                player.setGameMode(GameMode.CREATIVE);
                break;
            }
            case "ADVENTURE": {
                player.setGameMode(GameMode.ADVENTURE);
                break;
            }
            default: {
                player.setGameMode(GameMode.ADVENTURE);
                break;
            }
        }
        player.setAllowFlight(main.modConfig.isCanFlyLeave());
        player.setFlying(main.modConfig.isCanFlyLeave());
        player.setFlySpeed(main.modConfig.getSpeedLeave());
        main.flySpeed.remove(player);


        // When save-old-inv for leaving is off, the saved entry stays in player_inv and the staff
        // tools stay in the inventory.
        if(main.modConfig.isSaveOldInvLeave()) {
            player.getInventory().clear();
            player.getInventory().setContents(player_inv.get(player.getUniqueId()));
            player_inv.remove(player.getUniqueId());
        }
        // With vanish on leave set, the player stays hidden from whoever hid them on joining.
        if(!main.modConfig.isVanishLeave()) {
            for(Player pls : Bukkit.getOnlinePlayers()) {
                pls.showPlayer(player);
            }
        }
        if(main.modConfig.isTpSpawnLeave()) {
            player.teleport(player.getWorld().getSpawnLocation());
        }
    }

    public void setModInventory(Player player) {
        Inventory inv = player.getInventory();
        inv.clear();
        for(Map.Entry<ItemStack, Integer> entry : main.item.entrySet()) {
            ItemStack is = entry.getKey();
            // Config slots start at 1, so slot 1 goes to index 0, the first hotbar slot.
            int slot = entry.getValue()-1;
            inv.setItem(slot, is);
        }
    }

    public void freezePlayer(Player sender, Player target) {
        // Toggles membership in the frozen set; %sender% in the target's message becomes the staff
        // name and %target% in the staff's message the target's name.
        if(main.getFrozen().contains(target)) {
            main.getFrozen().remove(target);
            target.sendMessage(main.messages.getUnfrozenPlayermessage().replace("%sender%",sender.getName()));
            sender.sendMessage(main.messages.getModUnfreezePlayerMessage().replace("%target%",target.getName()));
        } else {
            main.getFrozen().add(target);
            target.sendMessage(main.messages.getFrozenPlayerMessage().replace("%sender%",sender.getName()));
            sender.sendMessage(main.messages.getModFreezePlayerMessage().replace("%target%",target.getName()));
        }
    }

    public void sendStaffChatMessage(Player sender, String message) {
        for(Player pls : Bukkit.getOnlinePlayers()) {
            // %player% is replaced before %msg%, so a message containing the text %player% reaches
            // readers unchanged; the sender sees it only if they hold one of the two nodes.
            if(pls.hasPermission(main.messages.getStaffChatPerm()) || pls.hasPermission(main.messages.getAllPerms())) {
                pls.sendMessage(main.messages.getChatFormat().replace("%player%", sender.getName()).replace("%msg%", message));
            }
        }
    }
}
