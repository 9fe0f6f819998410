/*
 * Runs /chat: after the player and permission checks, it sends "clear" or "mute", matched
 * case-insensitively, to ChatUtils.
 */
package fr.bridarix.commands;

import fr.bridarix.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChatCommand implements CommandExecutor {

    private Main main;


    public ChatCommand(Main main) {
        this.main = main;
    }



    /**
     * Only players may run this. It needs the all-perms, chat-clear or mute-chat node, plus exactly
     * one argument, "clear" or "mute"; ChatUtils then checks the node of that action.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command c, String s, String[] args) {
        // Returning false makes Bukkit also show the command's usage text to the sender.
        if(!(sender instanceof Player)){
            System.out.println("You are not a player !");
            return false;
        }

        Player p = (Player) sender;

        if (p.hasPermission(main.messages.getAllPerms()) || p.hasPermission(main.messages.getChatClearPerm()) || p.hasPermission(main.messages.getMuteChat())) {
            // Exactly one argument is accepted: "/chat" and "/chat clear now" both get the
            // invalid-command message with %cmd% filled in.
            if (args.length == 0 || args.length > 1) {
                p.sendMessage(main.messages.getInvalidCommand().replace("%cmd%", "chat <clear|mute>"));
                return false;
            }else{
                if (args[0].equalsIgnoreCase("clear")) {
                    main.chatUtils.clearChat(p);
                }else {
                    if (args[0].equalsIgnoreCase("mute")) {
                        main.chatUtils.muteChat(p);
                    }else {
                        // An unknown word such as "reset" returns false with no plugin message,
                        // leaving only Bukkit's usage text.
                        return false;
                    }
                }
                return true;
            }
        }else{
            p.sendMessage(main.messages.getNoPerm());
            return false;
        }
    }
}
