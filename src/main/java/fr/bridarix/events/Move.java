/*
 * Pins each player on the frozen list in place by resetting every move event's destination to its
 * starting location, and can show a configured title each time.
 */
package fr.bridarix.events;

import fr.bridarix.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class Move implements Listener {

    public Main main;

    public Move(Main main) {
        this.main = main;
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {

        Player p = e.getPlayer();
        if (main.getFrozen().contains(p)) {
            // Rotation is reset too, so frozen players cannot turn their view either. The title is
            // sent again on every move event.
            e.setTo(e.getFrom());
            if (main.getConfig().getBoolean("title")) {
                p.sendTitle(main.getConfig().getString("title-msg").replace("&", "§"), "");
            }
        }
    }
}
