/*
 * Loads every chat message and permission node the plugin uses from the main config once, at
 * construction, and hands them out through getters to classes such as ChatUtils and PlayerUtils.
 * Message texts have '&' swapped for '§', the section sign the game reads as a colour code, so a
 * config value like "&cNo permission" is stored as "§cNo permission". Nothing here re-reads the
 * config, so later edits to it are not seen by these fields.
 */
package fr.bridarix.utils;

import fr.bridarix.Main;

public class Messages {

    private Main main;

    /**
     * Message texts, already colour-translated; placeholders such as %player%, %sender%, %target%
     * and %msg% are left in and filled by the callers.
     */
    public String joinMod;
    public String quitMod;
    public String preventMod;
    public String invalidCommand;
    public String chatMutedMessage;
    public String chatUnmutedMessage;
    public String chatClear;
    public String modFreezePlayerMessage;
    public String modUnfreezePlayerMessage;
    public String frozenPlayerMessage;
    public String unfrozenPlayermessage;
    public String chatFormat;

    /**
     * Permission node names used in hasPermission checks; they pass through the same '&'
     * replacement as the messages, which leaves a node without '&' unchanged.
     */
    public String allPerms;
    public String seePrevent;
    public String performMod;
    public String muteChat;
    public String chatClearPerm;
    public String unmuteChat;
    public String freezePerm;
    public String unfreezePerm;
    public String staffChatPerm;

    /**
     * Sent by ChatUtils when a sender holds neither of the nodes an action needs.
     */
    public String noPerm;

    public String title;

    public String preventQuit;

    public Messages(Main main) {
        this.main = main;
        // getString returns null for a key absent from the config and its defaults, and calling
        // replace on that throws NullPointerException, so a missing key stops construction.
        title = main.getConfig().getString("title-msg").replace("&", "§");
        noPerm = main.getConfig().getString("no-perm").replace("&", "§");
        joinMod = main.getConfig().getString("join-interface-msg").replace("&", "§");
        quitMod = main.getConfig().getString("quit-interface-msg").replace("&", "§");
        preventMod = main.getConfig().getString("prevent-staff-join").replace("&", "§");
        preventQuit = main.getConfig().getString("prevent-staff-quit").replace("&", "§");
        invalidCommand = main.getConfig().getString("invalid-command").replace("&", "§");
        chatMutedMessage = main.getConfig().getString("chat-mute").replace("&", "§");
        chatUnmutedMessage = main.getConfig().getString("chat-unmute").replace("&", "§");
        modFreezePlayerMessage = main.getConfig().getString("mod-freezes-player").replace("&", "§");
        frozenPlayerMessage = main.getConfig().getString("frozen-player").replace("&", "§");
        // The staff-chat format sits in a nested chat section, read with the dotted path
        // chat.staffchat-format.
        chatFormat = main.getConfig().getString("chat.staffchat-format").replace("&", "§");
        unfrozenPlayermessage = main.getConfig().getString("unfrozen-player").replace("&", "§");
        modUnfreezePlayerMessage = main.getConfig().getString("mod-unfreezes-player").replace("&", "§");
        chatClear = main.getConfig().getString("chat-clear").replace("&", "§"
        );

        this.allPerms = main.getConfig().getString("all-permissions").replace("&", "§");
        this.seePrevent =  main.getConfig().getString("see-prevent-staff").replace("&", "§");
        this.performMod = main.getConfig().getString("perform-mod-command").replace("&", "§");
        this.muteChat = main.getConfig().getString("mute-chat").replace("&", "§");
        this.unmuteChat = main.getConfig().getString("unmute-chat").replace("&", "§");
        this.freezePerm = main.getConfig().getString("freeze-player").replace("&", "§");
        this.unfreezePerm = main.getConfig().getString("unfreeze-player").replace("&", "§");
        this.staffChatPerm = main.getConfig().getString("staff-chat").replace("&", "§");
        // Unlike the other nodes, clear-chat is stored exactly as read, with no '&' replacement.
        this.chatClearPerm = main.getConfig().getString("clear-chat");

    }

    /**
     * Getters return the stored field as it is, with no lookup or formatting of their own.
     */
    public String getChatClearPerm() {
        return chatClearPerm;
    }

    public String getChatClear() {
        return chatClear;
    }

    public String getNoPerm() {
        return noPerm;
    }

    public String getPreventQuit() {
        return preventQuit;
    }

    public String getTitle() {
        return title;
    }

    public String getChatMutedMessage() {
        return chatMutedMessage;
    }

    public String getChatUnmutedMessage() {
        return chatUnmutedMessage;
    }

    public String getFrozenPlayerMessage() {
        return frozenPlayerMessage;
    }

    public String getQuitMod() {
        return quitMod;
    }

    public String getPreventMod() {
        return preventMod;
    }

    public String getInvalidCommand() {
        return invalidCommand;
    }

    public String getJoinMod() {
        return joinMod;
    }

    public String getModFreezePlayerMessage() {
        return modFreezePlayerMessage;
    }

    public String getAllPerms() {
        return allPerms;
    }

    public String getChatFormat() {
        return chatFormat;
    }

    public String getFreezePerm() {
        return freezePerm;
    }

    public String getMuteChat() {
        return muteChat;
    }

    public String getPerformMod() {
        return performMod;
    }

    public String getSeePrevent() {
        return seePrevent;
    }

    public String getStaffChatPerm() {
        return staffChatPerm;
    }

    public String getUnfreezePerm() {
        return unfreezePerm;
    }

    public String getUnmuteChat() {
        return unmuteChat;
    }

    public String getModUnfreezePlayerMessage() {
        return modUnfreezePlayerMessage;
    }

    public String getUnfrozenPlayermessage() {
        return unfrozenPlayermessage;
    }
}
