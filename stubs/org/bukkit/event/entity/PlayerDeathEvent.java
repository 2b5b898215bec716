// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Bukkit's extends EntityDeathEvent instead.
 */
public class PlayerDeathEvent extends PlayerJoinEvent {
    public PlayerDeathEvent(Player player) {
        super(player);
    }
    public Player getEntity() {
        return getPlayer();
    }
}
