// Stand-in for the Minecraft server's console: runs the plug-in named in plugin.yml.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Level;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Team;

public class ServerConsole extends Bukkit {
    private final Map<String, String> usages = new HashMap<String, String>();
    private JavaPlugin plugin;

    public ServerConsole() throws Exception {
        String last = "";
        for(Scanner yml = new Scanner(getClass().getResourceAsStream("/plugin.yml")); yml.hasNextLine();) {
            String line = yml.nextLine(), value = line.replaceFirst("^[^:]*: *", "");
            if(line.startsWith("main:")) {
                plugin = (JavaPlugin) Class.forName(value).newInstance();
            } else if(line.contains("usage:")) {
                usages.put(last.trim().replace(":", ""), value);
            }
            last = line;
        }
        plugin.onEnable();
    }
    public static void main(String[] args) throws Exception {
        ServerConsole server = new ServerConsole();
        for(Scanner in = new Scanner(System.in); in.hasNextLine() && server.run(in.nextLine());) {
        }
    }
    public boolean run(String line) {
        String[] w = line.trim().split(" +");
        Player player = players.get(w.length > 1 ? w[1] : "");
        try {
            if(w[0].equals("stop")) {
                plugin.onDisable();
            } else if(w[0].equals("join")) {
                player = new Player(w[1], new Location(world, 0, 65, 0));
                players.put(w[1], player);
                pluginManager.callEvent(new PlayerJoinEvent(player));
            } else if(w[0].equals("move")) {
                player.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
            } else if(w[0].equals("kill")) {
                player.killer = players.get(w.length > 2 ? w[2] : "");
                pluginManager.callEvent(new PlayerDeathEvent(player));
                pluginManager.callEvent(new PlayerRespawnEvent(player));
                // The player always lands at 0 65 0 here, while Bukkit respawns the player at the
                // location held in the respawn event.
                player.teleport(new Location(world, 0, 65, 0));
            } else if(w[0].equals("tick")) {
                scheduler.advance(Long.parseLong(w[1]));
            } else if(w[0].equals("list")) {
                for(String name : players.keySet()) {
                    Player online = players.get(name);
                    Team team = scoreboardManager.getMainScoreboard().getPlayerTeam(online);
                    System.out.println(name + " " + (team == null ? "" : team.getPrefix() + team.getSuffix()) + " " + online.getLocation() + " " + online.getGameMode());
                }
                System.out.println("PvP: " + world.getPVP());
            } else {
                int at = w[0].startsWith("/") ? 0 : 1;
                CommandSender sender = at == 0 ? console : players.get(w[0]);
                String name = w[at].substring(1);
                // Only commands with a usage: line in plugin.yml reach the plug-in; Bukkit
                // dispatches every command plugin.yml declares.
                if(usages.containsKey(name) && !plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(w, at + 1, w.length))) {
                    sender.sendMessage(usages.get(name));
                }
            }
        } catch(Exception e) {
            Bukkit.getLogger().log(Level.SEVERE, line, e);
        }
        return !w[0].equals("stop");
    }
}
