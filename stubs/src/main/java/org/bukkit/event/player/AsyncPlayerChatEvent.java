/* Stand-in for the Bukkit API: only what BridaRix calls. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** The server broadcasts the line only when no listener left the event cancelled. */
public class AsyncPlayerChatEvent extends PlayerEvent {

    private boolean cancelled;

    public AsyncPlayerChatEvent(Player player) {
        super(player);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
