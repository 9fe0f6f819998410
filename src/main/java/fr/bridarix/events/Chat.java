package fr.bridarix.events;

import fr.bridarix.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Chat implements Listener {

    private Main main;

    public Chat(Main main) {
        this.main = main;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();


        // While muted, only players holding the all-perms or mute-chat node may speak.
        if (main.isMuted) {
            if (p.hasPermission(main.messages.getAllPerms()) || p.hasPermission(main.messages.getMuteChat())) {
                // A cancellation set by an earlier listener stays.
            } else {
                e.setCancelled(true);
                // The muter's name is not known here, so the "by %player% " part is stripped out.
                p.sendMessage(main.messages.getChatMutedMessage().replace("by %player% ", ""));
            }
        }


    }
}
