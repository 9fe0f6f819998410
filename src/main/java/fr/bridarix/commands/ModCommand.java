/*
 * Toggles mod mode for the player who runs /mod, using membership in inMod as the on/off state. On
 * entry it can snapshot the inventory, gives the mod tools through PlayerUtils, adds the player to
 * inMod and seeds a fly speed of 0.1. On exit it restores the inventory, calls registerNormalUtils
 * and removes the player. Each toggle can alert every online player holding the prevent or
 * wildcard node.
 */
package fr.bridarix.commands;

import fr.bridarix.Main;
import fr.bridarix.utils.PlayerUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ModCommand implements CommandExecutor {

    public Main main;

    public ModCommand(Main main){
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Main binds this executor only to "mod", so this check matches each time it runs.
        if (cmd.getName().equalsIgnoreCase("mod")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("Console don't allow to execute this command");
                return false;
            }
            if (args.length != 0) {
                sender.sendMessage(main.messages.getInvalidCommand().replace("%cmd%", "mod"));
                return false;
            }
            Player player = (Player) sender;

            // These permission nodes are written here, while ChatCommand reads its nodes from
            // Messages.
            if (player.hasPermission("simplemodtools.*") || player.hasPermission("simplemodtools.mod")) {
                if(!main.inMod.contains(player)){
                    // The snapshot is kept under the player's UUID in the static
                    // PlayerUtils.player_inv map, which the exit branch reads back.
                    if(main.modConfig.isSaveOldInvJoin()) PlayerUtils.player_inv.put(player.getUniqueId(), player.getInventory().getContents());
                    main.playerUtils.registerModUtils(player);
                    main.inMod.add(player);
                    // 0.1 is the starting point for the speed tool in InteractItem. The entry
                    // stays after exit and is overwritten on the next entry.
                    main.flySpeed.put(player, 0.1f);
                    if(main.modConfig.isPreventStaff()){
                        for (Player pls : Bukkit.getOnlinePlayers()) {
                            // Recipients are picked fresh from the online players each time, so
                            // the toggling player is alerted too if they hold the node.
                            if (pls.hasPermission("simplemodtools.*") || pls.hasPermission("simplemodtools.prevent")) {
                                pls.sendMessage(main.messages.getPreventMod().replace("%player%", player.getName()));
                            }
                        }
                    }

                    }else{
                    // The inventory is restored from the snapshot stored under the player's UUID
                    // on entry, before registerNormalUtils restores it again and drops it when
                    // save-old-inv is on.
                    player.getInventory().setContents(PlayerUtils.player_inv.get(player.getUniqueId()));
                    main.playerUtils.registerNormalUtils(player);
                    main.inMod.remove(player);

                    if(main.modConfig.isPreventStaff()){
                        for (Player pls : Bukkit.getOnlinePlayers()) {
                            if (pls.hasPermission("simplemodtools.*") || pls.hasPermission("simplemodtools.prevent")) {
                                pls.sendMessage(main.messages.getPreventQuit().replace("%player%", player.getName()));
                            }
                        }
                    }
                }

                } else {
                sender.sendMessage(main.messages.getNoPerm());
                return false;
            }
        }
        // Every path that reaches here, including a successful toggle, reports success to Bukkit.
        return true;
    }
}
