/*
 * Runs /staffchat, which Main also reaches through the aliases sc, staffc and staff: after the
 * player and permission checks, it joins the arguments into one message for
 * PlayerUtils.sendStaffChatMessage.
 */
package fr.bridarix.commands;

import fr.bridarix.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StaffChat implements CommandExecutor {

    private Main main;

    public StaffChat(Main main){
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command c, String s, String[] args) {
        if(!(sender instanceof Player)){
            System.out.println("Not a player !");
            return false;
        }
        Player p = (Player) sender;
        if(!p.hasPermission("simplemodtools.staffchat") && !p.hasPermission("simplemodtools.*")){
            p.sendMessage(main.messages.getNoPerm());
            return false;
        }
        // With no words to send, the usage hint goes to the player and false also triggers
        // Bukkit's usage text.
        if(args.length < 1){
            p.sendMessage("§c/staffchat <msg>");
            return false;
        }

        // Joins the arguments with single spaces and trims the trailing one, so ["hi", "all"]
        // becomes "hi all".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            sb.append(args[i]).append(" ");
        }
        String msg = sb.toString().trim();

        main.playerUtils.sendStaffChatMessage(p, msg);
        return true;
    }
}
