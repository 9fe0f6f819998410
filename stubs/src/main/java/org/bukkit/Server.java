/* Stand-in for the Bukkit API and a Minecraft server: only what BridaRix calls. */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A console server, not a game: it loads one plugin, holds the online players in one world, and
 * plays their commands and events into the plugin, one action a line (see run).
 */
public class Server {

    private final File pluginsFolder;
    private final World world = new World("world");
    private final List<Player> players = new ArrayList<>();
    private final List<Command> commands = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console = new CommandSender() {
        public String getName() {
            return "CONSOLE";
        }

        public boolean hasPermission(String node) {
            return true;
        }

        public void sendMessage(String message) {
            System.out.println("[CONSOLE] " + message);
        }
    };
    private File pluginFolder;

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        // Each new Server replaces the previous one as Bukkit's server, whereas Bukkit's own
        // setServer throws once a server has been set.
        Bukkit.setServer(this);
    }

    /** Loads the plugin jar named by the first argument, then reads actions from standard input. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        JavaPlugin plugin = server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            System.out.println("> " + line);
            try {
                server.run(line.trim());
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
        plugin.onDisable();
        System.out.println("Stopped");
    }

    /** Reads plugin.yml through the loader, creates its main class and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        pluginFolder = new File(pluginsFolder, (String) description.get("name"));
        ((Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of()))
                .forEach((name, declared) -> commands.add(new Command(name, declared == null ? Map.of() : declared)));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        System.out.println("Enabled " + description.get("name") + " " + description.get("version"));
        return plugin;
    }

    /** The data folder of the plugin being loaded: plugins/NAME. */
    public File getPluginFolder() {
        return pluginFolder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public List<Player> getOnlinePlayers() {
        return players.stream().filter(Player::isOnline).toList();
    }

    /**
     * Matches whole names only, ignoring case; Bukkit's getPlayer also accepts the start of a name
     * and picks the closest online match.
     */
    public Player getPlayer(String name) {
        return getOnlinePlayers().stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** A command declared in plugin.yml, by its name or an alias. */
    public Command getCommand(String label) {
        return commands.stream().filter(command -> command.isNamed(label)).findFirst().orElse(null);
    }

    public Player join(String name, String... nodes) {
        Player player = new Player(name, world.getSpawnLocation(), List.of(nodes));
        players.add(player);
        System.out.println(name + " joined");
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /**
     * Plays one action: "join NAME [NODE...]", "/COMMAND [ARGS]" as the console, or for an online
     * player "NAME /COMMAND [ARGS]", "NAME say TEXT", "NAME move", "NAME hold 1-9", "NAME click",
     * "NAME click OTHER", "NAME give MATERIAL" or "NAME inv".
     */
    public void run(String line) {
        String[] words = line.split(" ", 3);
        if (line.startsWith("/")) {
            command(console, line.substring(1));
        } else if (words[0].equals("join") && words.length > 1) {
            join(words[1], words.length > 2 ? words[2].split(" ") : new String[0]);
        } else if (getPlayer(words[0]) == null) {
            System.out.println("No player online named " + words[0]);
        } else {
            act(getPlayer(words[0]), words.length > 1 ? words[1] : "", words.length > 2 ? words[2] : "");
        }
    }

    private void act(Player player, String verb, String arg) {
        Player other = getPlayer(arg);
        if (verb.startsWith("/")) {
            command(player, (verb.substring(1) + " " + arg).trim());
        } else if (verb.equals("say")) {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
            pluginManager.callEvent(event);
            // A real server sends the event's formatted message only to the event's recipients;
            // here the typed text goes to every online player, so a listener that changes the
            // recipients or the message has no effect.
            if (!event.isCancelled()) Bukkit.broadcastMessage("<" + player.getName() + "> " + arg);
        } else if (verb.equals("move")) {
            Location from = player.getLocation();
            PlayerMoveEvent event = new PlayerMoveEvent(player, from, new Location(from.getWorld(), from.getX() + 1, from.getY(), from.getZ()));
            pluginManager.callEvent(event);
            player.teleport(event.getTo());
        } else if (verb.equals("hold")) {
            player.setHeldItemSlot(Integer.parseInt(arg) - 1);
        } else if (verb.equals("click") && arg.isEmpty()) {
            pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
        } else if (verb.equals("click") && other != null) {
            pluginManager.callEvent(new PlayerInteractAtEntityEvent(player, other));
        } else if (verb.equals("give") && Material.getMaterial(arg.toUpperCase()) != null) {
            int free = Arrays.asList(player.getInventory().getContents()).indexOf(null);
            player.getInventory().setItem(free, new ItemStack(Material.getMaterial(arg.toUpperCase()), 1));
        } else if (verb.equals("inv")) {
            ItemStack[] contents = player.getInventory().getContents();
            for (int slot = 0; slot < contents.length; slot++) {
                if (contents[slot] != null) System.out.println("[" + player.getName() + "] slot " + (slot + 1) + ": " + contents[slot]);
            }
        } else {
            System.out.println("Unknown action, or no such player or material: " + verb + " " + arg);
        }
    }

    private void command(CommandSender sender, String line) {
        String[] words = line.split(" ");
        Command command = getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: /" + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }
}
