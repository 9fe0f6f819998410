/*
 * Runs the plugin end to end on the console Server. start writes an optionally edited config.yml
 * into a temporary plugins folder, then builds a Server and enables the plugin from plugin.yml.
 * Each test then joins Players with explicit permission nodes and plays lines through server.run.
 * It checks the results through each Player's log, inventory, flight and visibility, and through
 * fields of main such as item and inMod. Player.hasPermission matches exact nodes only, so a
 * player meant to hold every right is granted "simplemodtools.*" itself. Every test calls start
 * first, because server and main stay null until it does.
 */
package fr.bridarix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the plugin through the stand-in server as a server does: enabled from plugin.yml, then
 * players' commands and events played in, one console action at a time.
 */
class BridaRixTest {

    /**
     * JUnit gives each test its own empty folder here, so a config.yml written by one test never
     * reaches another; a test that calls start twice writes over the same folder.
     */
    @TempDir
    File plugins;
    Server server;
    Main main;

    /** Enables the plugin, over a config.yml edited by pairs of text and replacement, if any. */
    void start(String... edits) throws Exception {
        // With no edits nothing is written here; enablesWithItsCommandsConfigAndTools shows that
        // the folder still holds a config.yml once the plugin is enabled.
        if(edits.length > 0) {
            // The bundled /config.yml is read from the test classpath and decoded with the
            // platform's default charset.
            String config = new String(getClass().getResourceAsStream("/config.yml").readAllBytes());
            // Edits come as pairs of text and replacement, so an odd count fails on edits[i + 1];
            // each pair works on the text the earlier pairs left.
            for(int i = 0; i < edits.length; i += 2) {
                // This makes a stale edit fail loudly, naming the missing text, instead of leaving
                // the default config in place.
                assertTrue(config.contains(edits[i]), edits[i]);
                // String.replace changes every occurrence, so an edit that must hit one entry
                // brings its neighbouring line along, as "use: true\n    item: FEATHER" does.
                config = config.replace(edits[i], edits[i + 1]);
            }
            // The folder must carry the plugin.yml name, because Server.load sets the data folder
            // to plugins/NAME.
            new File(plugins, "BridaRix").mkdirs();
            Files.writeString(new File(plugins, "BridaRix/config.yml").toPath(), config);
        }
        // Building a Server makes it Bukkit's current server, which lets start run again inside
        // the loop of leavingModModeGivesTheInventoryBackWithSaveOldInvOnOrOff.
        server = new Server(plugins);
        // Server.load enables the main class named in plugin.yml; the cast only holds while that
        // class is Main.
        main = (Main) server.load(getClass().getClassLoader());
    }

    /** A player who enters mod mode and holds the tool of the given hotbar slot. */
    Player moderator(String name, int slot) {
        // Slots are counted 1 to 9, because the hold action subtracts one: moderator("Alex", 3)
        // holds index 2, where the Freeze tool lies.
        Player p = server.join(name, "simplemodtools.mod");
        server.run(name + " /mod");
        server.run(name + " hold " + slot);
        return p;
    }

    /**
     * Config values use & colour codes, and players receive them with §, so the expected text is
     * translated the same way; a missing key throws a NullPointerException here.
     */
    String config(String key) {
        return main.getConfig().getString(key).replace("&", "§");
    }

    @Test
    void enablesWithItsCommandsConfigAndTools() throws Exception {
        start();
        assertNotNull(main.getCommand("mod"));
        assertNotNull(main.getCommand("chat"));
        assertSame(main.getCommand("staffchat"), server.getCommand("sc"));
        assertTrue(new File(plugins, "BridaRix/config.yml").exists());
        // The tools' configured slots in the default config, sorted because item is a map with no
        // set order.
        assertEquals(List.of(1, 3, 5, 7, 9), main.item.values().stream().sorted().toList());
        // The STICK tool is the knockback one: its name and its enchant level 2 come from the
        // config.
        ItemStack kb = main.item.keySet().stream().filter(is -> is.getType() == Material.STICK).findFirst().get();
        assertEquals("§6Knockback", kb.getItemMeta().getDisplayName());
        assertEquals(2, kb.getItemMeta().getEnchantLevel(Enchantment.KNOCKBACK));
    }

    @Test
    void readsToolsWithDataAndSkipsThoseThatAreOffOrOfAnUnknownMaterial() throws Exception {
        // stick:1 is a lower-case material with a data value and is still read, while the unknown
        // material and the disabled FEATHER entry are dropped, so slots 5 and 7 disappear.
        start("    item: STICK", "    item: stick:1", "    item: BLAZE_ROD", "    item: NO_SUCH_ITEM", "    use: true\n    item: FEATHER", "    use: false\n    item: FEATHER");
        assertEquals(List.of(1, 3, 9), main.item.values().stream().sorted().toList());
    }

    @Test
    void modEntersModModeForItsNodeHoldersOnly() throws Exception {
        start();
        Player alex = server.join("Alex", "simplemodtools.mod");
        Player bob = server.join("Bob");
        Player carl = server.join("Carl", "simplemodtools.*");
        // The dirt takes index 0, the first free slot, and is used below to show that the
        // inventory is replaced.
        server.run("Alex give dirt");
        // The console and a sender with an extra argument or no node must all leave inMod empty.
        server.run("/mod");
        server.run("Alex /mod now");
        server.run("Bob /mod");
        assertTrue(main.inMod.isEmpty());
        // An extra argument gives the invalid-command message with %cmd% filled as "mod".
        assertTrue(alex.log.contains(main.messages.getInvalidCommand().replace("%cmd%", "mod")));
        assertTrue(bob.log.contains(main.messages.getNoPerm()));

        server.run("Alex /mod");
        assertEquals(List.of(alex), main.inMod);
        // The dirt given earlier lay at index 0, so finding the Knockback tool there shows that
        // entering mod mode replaces the inventory.
        assertEquals("§6Knockback", alex.getInventory().getItem(0).getItemMeta().getDisplayName());
        assertEquals("§bFreeze", alex.getInventory().getItem(2).getItemMeta().getDisplayName());
        assertEquals(GameMode.CREATIVE, alex.getGameMode());
        assertTrue(alex.isFlying());
        assertEquals(0.1f, alex.getFlySpeed());
        // Bob holds no node, so the plugin hides the moderator from him.
        assertFalse(bob.canSee(alex));
        // Carl holds only the "*" node, so the plugin itself must treat it as covering seeing
        // moderators.
        assertTrue(carl.canSee(alex));
        // Only holders of the right node receive the notice; Bob, with no node, must not.
        String prevent = main.messages.getPreventMod().replace("%player%", "Alex");
        assertTrue(carl.log.contains(prevent));
        assertFalse(bob.log.contains(prevent));
    }

    @Test
    void leavingModModeGivesTheInventoryBackWithSaveOldInvOnOrOff() throws Exception {
        // The same scenario runs with save-old-inv first true, then false; the replacement
        // rewrites the true line with itself on the first pass.
        for(String saveOldInv : List.of("true", "false")) {
            start("save-old-inv: true\n    can-break-block: true", "save-old-inv: " + saveOldInv + "\n    can-break-block: true");
            Player alex = server.join("Alex", "simplemodtools.mod");
            // Bob holds only the prevent node, which should be enough to receive the leaving
            // notice.
            Player bob = server.join("Bob", "simplemodtools.prevent");
            server.run("Alex give dirt");
            server.run("Alex give diamond");
            server.run("Alex /mod");
            // A second /mod toggles mod mode off.
            server.run("Alex /mod");
            assertTrue(main.inMod.isEmpty());
            // The dirt and diamond come back at indices 0 and 1, and the Freeze tool's index 2 is
            // empty again, under either setting.
            assertEquals(Material.DIRT, alex.getInventory().getItem(0).getType());
            assertEquals(Material.DIAMOND, alex.getInventory().getItem(1).getType());
            assertNull(alex.getInventory().getItem(2));
            assertEquals(GameMode.SURVIVAL, alex.getGameMode());
            assertFalse(alex.getAllowFlight());
            assertTrue(bob.canSee(alex));
            assertTrue(bob.log.contains(main.messages.getPreventQuit().replace("%player%", "Alex")));
        }
    }

    @Test
    void chatClearNeedsTheClearOrAllNodeAndOneKnownWord() throws Exception {
        start();
        Player alex = server.join("Alex", "simplemodtools.clear");
        Player bob = server.join("Bob", "simplemodtools.mute");
        server.join("Carl", "simplemodtools.*");
        server.run("Alex /chat clear");
        // Bob's log starts empty, so 100 blank lines fill indices 0 to 99 and the notice lands at
        // index 100.
        assertEquals(100, Collections.frequency(bob.log, " "));
        assertEquals(main.messages.getChatClear().replace("%player%", "Alex"), bob.log.get(100));
        server.run("Carl /chat clear");
        // Carl's clear adds 100 more blank lines at indices 101 to 200, so its notice lands at
        // index 201.
        assertEquals(main.messages.getChatClear().replace("%player%", "Carl"), bob.log.get(201));

        server.run("Bob /chat clear");
        // The mute node alone does not allow clearing, and the no-permission line is the only
        // thing added at index 202.
        assertEquals(main.messages.getNoPerm(), bob.log.get(202));
        server.run("Alex /chat");
        // With no argument the plugin itself sends the usage as an invalid command.
        assertTrue(alex.log.contains(main.messages.getInvalidCommand().replace("%cmd%", "chat <clear|mute>")));
        server.run("Alex /chat everything");
        // An unknown word ends with the bare plugin.yml usage, which the Command sends when the
        // executor returns false.
        assertEquals("/chat <clear|mute>", alex.log.get(alex.log.size() - 1));
    }

    @Test
    void chatMuteSilencesAllButHoldersOfTheMuteOrAllNodeUntilUnmuted() throws Exception {
        start();
        Player alex = server.join("Alex", "simplemodtools.mute");
        Player bob = server.join("Bob");
        Player carl = server.join("Carl", "simplemodtools.*");
        // /chat mute toggles: this call mutes, and the second call below unmutes.
        server.run("Alex /chat mute");
        assertTrue(bob.log.contains(main.messages.getChatMutedMessage().replace("%player%", "Alex")));
        server.run("Bob say hello");
        server.run("Alex say welcome");
        server.run("Carl say hi");
        // Bob holds no node, so his line is cancelled and never broadcast.
        assertFalse(alex.log.contains("<Bob> hello"));
        // The muted sender gets the muted message without the "by %player% " part, which names no
        // muter.
        assertTrue(bob.log.contains(main.messages.getChatMutedMessage().replace("by %player% ", "")));
        assertTrue(bob.log.contains("<Alex> welcome"));
        assertTrue(bob.log.contains("<Carl> hi"));
        // Carl may talk, but the plugin must not lift a cancel set before it.
        assertStaysCancelled(carl);

        // The second call unmutes, and that is broadcast with the unmuting player's name.
        server.run("Alex /chat mute");
        assertTrue(bob.log.contains(main.messages.getChatUnmutedMessage().replace("%player%", "Alex")));
        server.run("Bob say hello");
        assertTrue(alex.log.contains("<Bob> hello"));
        // Even after unmuting, a line cancelled earlier must stay cancelled.
        assertStaysCancelled(bob);
    }

    /** A line that an earlier listener cancelled stays cancelled. */
    void assertStaysCancelled(Player player) {
        // The event is built the same way as for the say action, so only the plugin's listeners
        // can change its state.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
        event.setCancelled(true);
        server.getPluginManager().callEvent(event);
        assertTrue(event.isCancelled());
    }

    @Test
    void staffChatReachesTheStaffOnly() throws Exception {
        start();
        Player alex = server.join("Alex", "simplemodtools.staffchat");
        Player bob = server.join("Bob");
        Player carl = server.join("Carl", "simplemodtools.*");
        // The line is split on single spaces, giving the arguments "hello", "" and "staff"; joined
        // back with single spaces they give "hello  staff", the text expected below.
        server.run("Alex /sc hello  staff");
        String line = main.messages.getChatFormat().replace("%player%", "Alex").replace("%msg%", "hello  staff");
        assertTrue(alex.log.contains(line));
        assertTrue(carl.log.contains(line));
        assertTrue(bob.log.isEmpty());

        server.run("Alex /staffchat");
        assertEquals("§c/staffchat <msg>", alex.log.get(alex.log.size() - 1));
        // "staff" has to resolve to the staffchat command, since an unknown label would log
        // "Unknown command" and fail the exact-log check; it also shows that no staff line reached
        // Bob.
        server.run("Bob /staff hi");
        assertEquals(List.of(main.messages.getNoPerm()), bob.log);
    }

    @Test
    void freezeToolHoldsThePlayerInPlaceUntilClickedAgain() throws Exception {
        start();
        // Hotbar slot 3 is the Freeze tool.
        Player alex = moderator("Alex", 3);
        Player bob = server.join("Bob");
        server.run("Alex click Bob");
        assertTrue(bob.log.contains(main.messages.getFrozenPlayerMessage().replace("%sender%", "Alex")));
        assertTrue(alex.log.contains(main.messages.getModFreezePlayerMessage().replace("%target%", "Bob")));
        // A move asks to go one block along x, and the player is then teleported to whatever getTo
        // holds after the listeners ran.
        server.run("Bob move");
        // assertSame holds only if the plugin sets the destination back to the very spawn Location
        // Bob stood on.
        assertSame(alex.getWorld().getSpawnLocation(), bob.getLocation());
        // The title is the configured title-msg with an empty subtitle.
        assertTrue(bob.log.contains("* title: " + config("title-msg") + " / "));

        server.run("Alex click Bob");
        assertTrue(bob.log.contains(main.messages.getUnfrozenPlayermessage().replace("%sender%", "Alex")));
        server.run("Bob move");
        // Once unfrozen, the move goes from x 0 to x 1.
        assertEquals(1, bob.getLocation().getX());
    }

    @Test
    void kickToolKicksTheClickedPlayer() throws Exception {
        start();
        Player alex = moderator("Alex", 5);
        Player bob = server.join("Bob");
        server.run("Alex click Bob");
        assertFalse(bob.isOnline());
        assertEquals("* kicked: " + config("kick-msg").replace("%sender%", "Alex"), bob.log.get(bob.log.size() - 1));
        assertTrue(alex.log.contains(config("kicker-msg").replace("%player%", "Bob")));
    }

    @Test
    void speedToolStepsTheFlySpeedThenResetsIt() throws Exception {
        start();
        Player alex = moderator("Alex", 7);
        // Each click raises the fly speed by 0.1 up to 0.5, then the next click resets it to 0.1.
        for(float expected : new float[] {0.2f, 0.3f, 0.4f, 0.5f, 0.1f}) {
            server.run("Alex click");
            // The tolerance allows for float rounding when steps of 0.1 are summed.
            assertEquals(expected, alex.getFlySpeed(), 1e-6);
            assertEquals(config("speed-msg").replace("%speed%", "" + alex.getFlySpeed()), alex.log.get(alex.log.size() - 1));
        }
    }

    @Test
    void randomTeleportToolOnlyTakesTheModeratorToOthers() throws Exception {
        start();
        Player alex = moderator("Alex", 9);
        server.join("Bob");
        server.join("Carl");
        // The target is random, so many clicks are made to give a teleport to Alex himself, or to
        // nobody, a chance to show.
        for(int i = 0; i < 30; i++) {
            server.run("Alex click");
        }
        // Player.teleport(Entity) logs "* teleported to NAME".
        List<String> teleports = alex.log.stream().filter(line -> line.startsWith("* teleported to ")).toList();
        assertFalse(teleports.isEmpty());
        assertTrue(teleports.stream().allMatch(line -> line.endsWith("Bob") || line.endsWith("Carl")), teleports.toString());
    }

    @Test
    void playersWhoJoinLaterDoNotSeeAVanishedModeratorUnlessStaff() throws Exception {
        start();
        Player alex = moderator("Alex", 1);
        // Dan joins after Alex entered mod mode, so Join must hide Alex from him.
        assertFalse(server.join("Dan").canSee(alex));
        // Eve stays able to see Alex only while the default config has both vanish-join and
        // staff-see-join on.
        assertTrue(server.join("Eve", "simplemodtools.see").canSee(alex));
    }

    @Test
    void toolsDoNothingOutsideModModeOrWithoutADisplayName() throws Exception {
        start();
        Player alex = server.join("Alex", "simplemodtools.mod");
        server.join("Bob");
        // Each tool is put into its configured slot, minus one, without /mod, so Alex holds real
        // tools outside mod mode.
        main.item.forEach((is, slot) -> alex.getInventory().setItem(slot - 1, is));
        // Slots 3 and 7 hold the Freeze and speed tools, each tried on a player and in the air.
        for(String slot : List.of("3", "7")) {
            server.run("Alex hold " + slot);
            server.run("Alex click Bob");
            server.run("Alex click");
        }
        server.run("Alex /mod");
        server.run("Alex give dirt");
        // In mod mode the tools fill indices 0, 2, 4, 6 and 8, so the dirt goes to index 1, which
        // "hold 2" selects: a plain item with no display name.
        server.run("Alex hold 2");
        server.run("Alex click Bob");
        server.run("Alex click");
        // No click, either outside mod mode or with the plain item, may freeze Bob.
        assertTrue(main.getFrozen().isEmpty());
        // No line may name Bob or begin like the "§eFly" speed message.
        assertTrue(alex.log.stream().noneMatch(line -> line.contains("Bob") || line.startsWith("§eFly")), alex.log.toString());
    }
}
