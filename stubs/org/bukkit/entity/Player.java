// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.metadata.FixedMetadataValue;

public class Player extends CommandSender {
    public Player killer;
    private Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    private final Map<String, List<FixedMetadataValue>> metadata = new HashMap<String, List<FixedMetadataValue>>();

    public Player(String name, Location location) {
        super(name);
        teleport(location);
    }
    public World getWorld() {
        return location.getWorld();
    }
    public Location getLocation() {
        return location;
    }
    public void teleport(Location location) {
        this.location = location.clone();
    }
    public GameMode getGameMode() {
        return gameMode;
    }
    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }
    public Player getKiller() {
        return killer;
    }
    public void setMetadata(String key, FixedMetadataValue value) {
        // Keeps one value per key; Bukkit keeps one per owning plugin.
        metadata.put(key, Collections.singletonList(value));
    }
    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }
    public List<FixedMetadataValue> getMetadata(String key) {
        // A missing key gives null; Bukkit gives an empty list.
        return metadata.get(key);
    }
}
