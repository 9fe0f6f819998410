package fr.bridarix.events;

import fr.bridarix.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Join implements Listener {

    private Main main;

    public Join(Main main) {
        this.main = main;
    }

    /**
     * With vanish on, a player who joins does not see the players in mod mode, by the rule that
     * PlayerUtils.registerModUtils applies to those already online.
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        if(!main.modConfig.isVanishJoin()) {
            return;
        }
        if(main.modConfig.isStaffSeeJoin() && (p.hasPermission("simplemodtools.*") || p.hasPermission("simplemodtools.see"))) {
            return;
        }
        for(Player mod : main.getInMod()) {
            p.hidePlayer(mod);
        }
    }
}
