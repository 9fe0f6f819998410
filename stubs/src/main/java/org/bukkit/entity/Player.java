/* Stand-in for the Bukkit API: only what BridaRix calls. */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A player on the stand-in server. Everything the player is sent or that is done to them is
 * printed as "[name] line" and kept in log; lines about what is done start with "* ".
 */
public class Player implements Entity, CommandSender {

    public final List<String> log = new ArrayList<>();
    private final String name;
    private final UUID uuid;
    private final Collection<String> permissions;
    private final Set<Player> hidden = new HashSet<>();
    private final Inventory inventory = new Inventory();
    private Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean allowFlight, flying, online = true;
    private float flySpeed = 0.1f;
    private int heldSlot;

    public Player(String name, Location location, Collection<String> permissions) {
        this.name = name;
        // Hashed from the bare name, so it matches neither an account's UUID nor Bukkit's offline
        // one, which hashes "OfflinePlayer:" plus the name.
        this.uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        this.location = location;
        this.permissions = permissions;
    }

    private void show(String line) {
        log.add(line);
        System.out.println("[" + name + "] " + line);
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    /** Granted nodes only: a wildcard node grants nothing else. */
    @Override
    public boolean hasPermission(String node) {
        // No op status or permission defaults are consulted, unlike Bukkit, where an unset node
        // falls back to its declared default.
        return permissions.contains(node);
    }

    @Override
    public void sendMessage(String message) {
        show(message);
    }

    public void sendTitle(String title, String subtitle) {
        show("* title: " + title + " / " + subtitle);
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** Slots 0 to 8 are the hotbar. */
    public void setHeldItemSlot(int slot) {
        heldSlot = slot;
    }

    public ItemStack getItemInHand() {
        ItemStack item = inventory.getItem(heldSlot);
        return item == null ? new ItemStack(Material.AIR, 1) : item;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
        show("* game mode: " + gameMode);
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
        show("* allowed to fly: " + allowFlight);
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        if (flying && !allowFlight) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        this.flying = flying;
        show("* flying: " + flying);
    }

    public float getFlySpeed() {
        return flySpeed;
    }

    public void setFlySpeed(float speed) {
        if (speed < -1 || speed > 1) throw new IllegalArgumentException(speed + " is not between -1 and 1");
        flySpeed = speed;
        show("* fly speed: " + speed);
    }

    @Override
    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public void teleport(Location to) {
        location = to;
        show("* at " + to);
    }

    /**
     * Fires no PlayerTeleportEvent and returns nothing, unlike Bukkit's teleport, which fires that
     * event and returns whether it succeeded.
     */
    public void teleport(Entity target) {
        show("* teleported to " + target.getName());
        teleport(target.getLocation());
    }

    /** A player is never hidden from themself. */
    public void hidePlayer(Player player) {
        if (player != this && hidden.add(player)) show("* no longer sees " + player.getName());
    }

    public void showPlayer(Player player) {
        if (hidden.remove(player)) show("* sees " + player.getName() + " again");
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player);
    }

    public boolean isOnline() {
        return online;
    }

    public void kickPlayer(String reason) {
        online = false;
        show("* kicked: " + reason);
    }
}
