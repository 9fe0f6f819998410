/*
 * Starts the moderation plugin and holds the state its commands and listeners share. On enable it
 * registers the mod items from config, binds the /mod, /chat and /staffchat executors, registers
 * five listeners and writes the default config. Every helper and listener gets this instance and
 * reads or changes its public fields directly. The mod-mode list, the frozen list, the fly-speed
 * map and the mute flag live only in memory here.
 */
package fr.bridarix;

import fr.bridarix.commands.ChatCommand;
import fr.bridarix.commands.ModCommand;
import fr.bridarix.commands.StaffChat;
import fr.bridarix.events.Chat;
import fr.bridarix.events.Interact;
import fr.bridarix.events.InteractItem;
import fr.bridarix.events.Join;
import fr.bridarix.events.Move;
import fr.bridarix.utils.ChatUtils;
import fr.bridarix.utils.Messages;
import fr.bridarix.utils.ModConfig;
import fr.bridarix.utils.PlayerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    public Messages messages = new Messages(this);
    public ModConfig modConfig = new ModConfig(this);
    public PlayerUtils playerUtils = new PlayerUtils(this);
    public ChatUtils chatUtils = new ChatUtils(this);

    /**
     * Players now in mod mode. ModCommand adds and removes them, and both interact listeners check
     * it before treating a held item as a tool.
     */
    public List<Player> inMod = new ArrayList<>();

    /**
     * Players whose movement the Move listener cancels. getFrozen hands out this same list, not a
     * copy.
     */
    public List<Player> frozen = new ArrayList<>();

    public Map<Player, ItemStack[]> oldInv = new HashMap<>();
    public Map<ItemStack, Integer> item = new HashMap<>();

    /**
     * Per-player fly speed for the speed tool. ModCommand seeds it with 0.1 on entry, and
     * InteractItem steps and resets it.
     */
    public Map<Player, Float> flySpeed = new HashMap<>();


    /**
     * Read by the Chat listener on every message to decide whether to block it.
     */
    public boolean isMuted = false;


    @Override
    public void onEnable() {

        modConfig.registerItems();

        registerCommands();

        registerListeners(
                new Chat(this),
                new Move(this),
                new Interact(this),
                new Join(this),
                new InteractItem(this)

        );
        // saveDefaultConfig writes the bundled config.yml only when no config file exists yet, so
        // an edited file is kept.
        registerConfig();

    }




    @Override
    public void onDisable() {

    }

    private void registerCommands() {
        getCommand("mod").setExecutor(new ModCommand(this));
        getCommand("chat").setExecutor(new ChatCommand(this));
        getCommand("staffchat").setExecutor(new StaffChat(this));
        getCommand("staffchat").setAliases(Arrays.asList("sc", "staffc", "staff"));

    }

    private void registerListeners(Listener... listeners) {
        // Each listener is registered with this plugin as its owner.
        Arrays.stream(listeners).forEach(listener -> getServer().getPluginManager().registerEvents(listener, this));
    }

    private void registerConfig() {
        System.out.println("[BridaRix] Loading config ...");
        saveDefaultConfig();
        System.out.println("[BridaRix] Config loaded.");
        System.out.println("[BridaRix] Thanks for using BridaRix by Alex & Sam <3");
    }

    public List<Player> getFrozen() {
        return frozen;
    }

    public List<Player> getInMod() {
        return inMod;
    }

}
