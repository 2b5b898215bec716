// Bukkit API stand-in.
package org.bukkit.scoreboard;

import java.util.Collections;

import org.bukkit.entity.Player;

public class Team {
    private final Scoreboard board;
    private final String name;
    private String prefix = "";
    private String suffix = "";

    Team(Scoreboard board, String name) {
        this.board = board;
        this.name = name;
    }
    public String getName() {
        return name;
    }
    /**
     * Display name is dropped; Bukkit stores it.
     */
    public void setDisplayName(String displayName) {
    }
    public String getPrefix() {
        return prefix;
    }
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
    public String getSuffix() {
        return suffix;
    }
    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
    /**
     * Ignored here; Bukkit stores and applies it.
     */
    public void setAllowFriendlyFire(boolean allowFriendlyFire) {
    }
    public void addPlayer(Player player) {
        board.entries.put(player, this);
    }
    public boolean hasPlayer(Player player) {
        return board.entries.get(player) == this;
    }
    public void unregister() {
        board.teams.remove(name);
        board.entries.values().removeAll(Collections.singleton(this));
    }
}
