/*
 * Turns right-clicks in the air or on a block into mod tools for players in mod mode who hold a
 * named item. The speed tool cycles the player's fly speed through Main.flySpeed and reports the
 * new value. The random-tp tool teleports the player to another online player chosen at random.
 * Tool names come from config, with & turned into §.
 */
package fr.bridarix.events;

import fr.bridarix.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class InteractItem implements Listener {

    private Main main;

    public InteractItem(Main main) {
        this.main = main;
    }


    @EventHandler
    public void onInteractItem(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        ItemStack inHand = p.getItemInHand();

        if (inHand != null && inHand.getType() != Material.AIR) {
            // Left-clicks and physical actions never trigger a tool.
            if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
                // Mod tools only work for players in mod mode
                if (!main.inMod.contains(p)) {
                    return;
                }
                // Only named items can be mod tools
                if (!inHand.hasItemMeta() || !inHand.getItemMeta().hasDisplayName()) {
                    return;
                }
                if (inHand.getItemMeta().getDisplayName().equalsIgnoreCase(main.getConfig().getString("items-mod.speed.name").replace("&", "§"))) {
                    // ModCommand adds the entry on entry, so a player without one gets no speed
                    // change.
                    if(main.flySpeed.containsKey(p)){
                        // Starting from 0.1, clicks step the speed through about 0.2, 0.3, 0.4 and
                        // 0.5. A click at a value no longer below 0.5 resets it to the configured
                        // join speed.
                        if (main.flySpeed.get(p) < 0.5f){
                            float value = main.flySpeed.get(p);
                            main.flySpeed.put(p, value+0.1f);
                            p.setFlySpeed(main.flySpeed.get(p));
                            // %speed% takes the float's string form, and & colour codes are
                            // converted after the substitution.
                            p.sendMessage(main.getConfig().getString("speed-msg").replace("%speed%", "" + main.flySpeed.get(p)).replace("&", "§"));
                            return;
                        }
                        main.flySpeed.put(p, main.modConfig.getSpeedJoin());
                        p.setFlySpeed(main.flySpeed.get(p));
                        p.sendMessage(main.getConfig().getString("speed-msg").replace("%speed%", "" + main.flySpeed.get(p)).replace("&", "§"));
                        return;
                    }else return;
                }else{
                    if (inHand.getItemMeta().getDisplayName().equalsIgnoreCase(main.getConfig().getString("items-mod.random-tp.name").replace("&", "§"))) {

                        // Positions are 1-based over the iteration order of getOnlinePlayers.
                        int min = 1;
                        // max counts every online player, the sender included.
                        int max = Bukkit.getOnlinePlayers().size();
                        // Picks a 1-based position among the other online players. With 5 online,
                        // Math.random() * 4 truncates to 0..3, and adding 1 gives 1..4.
                        int randomPlayer = (int) (Math.random() * (max - min)) + min;

                        int i = 1;
                        for (Player pls : Bukkit.getOnlinePlayers()) {
                            // If the sender stands at or before the pick, it moves one further on,
                            // past the sender. Going past max (the sender alone) makes the tool do
                            // nothing.
                            if(pls.equals(p)){
                                if (i <= randomPlayer){
                                    randomPlayer++;
                                    if(randomPlayer > max){
                                        randomPlayer-=2;
                                    }
                                    if(randomPlayer <= min){
                                        return;
                                    }
                                }
                            }
                            // With 3 online, the sender second and a pick of 2, the pick moves to
                            // 3 at i=2, so the loop teleports to the third player.
                            if(i == randomPlayer){
                                // Moves the sender to the chosen player's current location.
                                p.teleport(pls);
                                return;
                            }
                            i++;
                        }
                    } else
                        return;
                }
            }
        }
    }
}
