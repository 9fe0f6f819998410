/*
 * Turns right-clicks on another player into mod actions. The clicker must be in mod mode and hold
 * an item whose display name matches a configured tool name, with & turned into §. The freeze tool
 * goes to PlayerUtils.freezePlayer. The kick tool confirms to the moderator and disconnects the
 * target.
 */
package fr.bridarix.events;

import fr.bridarix.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.ItemStack;

public class Interact implements Listener {

    public Main main;

    public Interact(Main main){
        this.main = main;
    }

    @EventHandler
    public void onInteractEntity(PlayerInteractAtEntityEvent e){
        Player p = e.getPlayer();

        if(e.getRightClicked() != null){
            // Clicks on non-player entities are ignored.
            if(e.getRightClicked() instanceof Player){
                ItemStack inHand = p.getItemInHand();
                if(inHand != null && inHand.getType() != Material.AIR){
                    if(e.getRightClicked() == null){
                        return;
                    }
                    if(inHand == null && e.getRightClicked() == null){
                        Bukkit.broadcastMessage("null :O");
                        return;
                    }
                    Player clicked = (Player) e.getRightClicked();
                    // Mod tools only work for players in mod mode
                    if(!main.inMod.contains(p)){
                        return;
                    }
                    // Only named items can be mod tools
                    if(!inHand.hasItemMeta() || !inHand.getItemMeta().hasDisplayName()){
                        return;
                    }
                    // The config keys items-mod.freeze.name, items-mod.kick.name, kicker-msg and
                    // kick-msg must be set, since getString returns null for a missing key. The
                    // freeze name is compared ignoring case, and the kick name below is compared
                    // exactly.
                    if(inHand.getItemMeta().getDisplayName().equalsIgnoreCase(main.getConfig().getString("items-mod.freeze.name").replace("&", "§"))){
                        main.playerUtils.freezePlayer(p, clicked);
                        return;
                    }else{
                        if(inHand.getItemMeta().getDisplayName().equals(main.getConfig().getString("items-mod.kick.name").replace("&", "§"))){
                            // The moderator gets the confirmation with %player% set to the
                            // target's name before the kick. The target's kick screen has %sender%
                            // replaced by the moderator's name.
                            p.sendMessage(main.getConfig().getString("kicker-msg").replace("&", "§").replace("%player%", clicked.getName()));
                            clicked.kickPlayer(main.getConfig().getString("kick-msg").replace("&", "§").replace("%sender%", p.getName()));
                            return;
                        }
                    }

                }
            }
        }
    }

}
