// Bukkit API stand-in.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Bukkit {
    static Bukkit server;
    final World world = new World();
    final Map<String, Player> players = new LinkedHashMap<String, Player>();
    final PluginManager pluginManager = new PluginManager();
    final ScoreboardManager scoreboardManager = new ScoreboardManager();
    final BukkitScheduler scheduler = new BukkitScheduler();
    final CommandSender console = new CommandSender("CONSOLE");

    Bukkit() {
        server = this;
    }

    public static World getWorld(String name) {
        // Any name gives the one world here, while Bukkit returns null for a name with no loaded
        // world.
        return server.world;
    }
    public static Player[] getOnlinePlayers() {
        return server.players.values().toArray(new Player[0]);
    }
    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }
    public static ScoreboardManager getScoreboardManager() {
        return server.scoreboardManager;
    }
    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }
    public static void broadcastMessage(String message) {
        for(Player player : getOnlinePlayers()) {
            player.sendMessage(message);
        }
        server.console.sendMessage(message);
    }
    public static Logger getLogger() {
        return Logger.getGlobal();
    }
}
