/*
 * Gives staff two server-wide chat actions, each gated by permission nodes read from
 * main.messages: a toggle of the shared main.isMuted flag that is announced to everyone, and a
 * clear that scrolls every client's chat with blank lines before announcing who cleared it.
 */
package fr.bridarix.utils;

import fr.bridarix.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ChatUtils {
    private Main main;
    public ChatUtils(Main main) {
        this.main = main;
    }

    public void muteChat(Player sender) {
        // Either the all-permissions node or the mute node is enough; lacking both gets the
        // no-permission message.
        if(!sender.hasPermission(main.messages.getAllPerms()) && !sender.hasPermission(main.messages.getMuteChat())) {
            sender.sendMessage(main.messages.getNoPerm());
            return;
        }
        // The same call both mutes and unmutes, so turning the chat back on also needs only the
        // mute node; %player% in either broadcast becomes the sender's name.
        if(!main.isMuted) {
            main.isMuted = true;
            Bukkit.broadcastMessage(main.messages.getChatMutedMessage().replace("%player%", sender.getName()));
        } else {
            main.isMuted = false;
            Bukkit.broadcastMessage(main.messages.getChatUnmutedMessage().replace("%player%", sender.getName()));
        }
        return;
    }

    public void clearChat(Player sender) {
        if(!sender.hasPermission(main.messages.getAllPerms()) && !sender.hasPermission(main.messages.getChatClearPerm())) {
            sender.sendMessage(main.messages.getNoPerm());
            return;
        } else {
            // A hundred single-space broadcasts push the earlier lines out of each client's
            // visible chat before the notice is sent.
            for(int i = 0; i < 100; i++) {
                Bukkit.broadcastMessage(" ");
            }
            Bukkit.broadcastMessage(main.messages.getChatClear().replace("%player%", sender.getName()));
        }
    }
}
