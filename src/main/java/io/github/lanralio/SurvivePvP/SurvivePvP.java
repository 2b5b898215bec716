/*
 * Runs a team PvP match in the world named "world". /spvp ct builds scoreboard teams and a kills
 * sidebar, /join puts the sending player on one, and /spvp start gathers non-spectators above the
 * centre with PvP off for a five-minute grace period. After start, a repeating task pulls players
 * back from beyond 200 blocks, using a per-player "dangerzone" metadata flag that enable and join
 * set to false. Player kills raise a per-team count in teamscores, shown in the team suffix.
 * Respawns move to a random spot near the origin, and both disable and ct unregister all teams and
 * the kills objective.
 */
package io.github.lanralio.SurvivePvP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

public class SurvivePvP extends JavaPlugin implements Listener {
    /**
     * Set in onEnable; the border task reads the plugin through it to own its metadata values.
     */
    public static SurvivePvP main;
    /**
     * Holds kill totals for teams registered by setUpTeams; Spectator is never a key, so its kills
     * are not counted.
     */
    public static Map<Team, Integer> teamscores = new HashMap<Team, Integer>();
    /**
     * Guards checkConfines so repeated starts do not stack border tasks; nothing in the plugin
     * sets it back to false after enable.
     */
    private boolean confining;

    @Override
    public void onEnable() {
        // PvP starts enabled; start turns it off for the grace period.
        Bukkit.getWorld("world").setPVP(true);
        main = this;
        confining = false;
        Bukkit.getPluginManager().registerEvents(this, this);
        // Players online now get the dangerzone flag here, later ones in onPlayerJoin.
        for(int index = 0; index < Bukkit.getOnlinePlayers().length; index++){
            Bukkit.getOnlinePlayers()[index].setMetadata("dangerzone", new FixedMetadataValue(this, false));
        }
    }
    @Override
    public void onDisable() {
        // Clears every team on the main scoreboard, not only ones this plugin made; setUpTeams
        // calls this to start from an empty board.
        Set<Team> teams = Bukkit.getScoreboardManager().getMainScoreboard().getTeams();
        Iterator<Team> teamiter = teams.iterator();
        while(teamiter.hasNext()){
            Bukkit.getScoreboardManager().getMainScoreboard().getTeam(teamiter.next().getName()).unregister();
        }
        // The null check lets this run when no kills objective exists, as on a first ct or a plain
        // shutdown.
        if(Bukkit.getScoreboardManager().getMainScoreboard().getObjective("kills") != null) {
            Bukkit.getScoreboardManager().getMainScoreboard().getObjective("kills").unregister();
        }
    }
    public void checkConfines() {
        // Warns players beyond the border once, then sends them back to the centre on the next check
        Runnable task = new Runnable() {
            @Override
            public void run() {
                SurvivePvP plugin = SurvivePvP.main;
                for(int indexp = 0; indexp < Bukkit.getOnlinePlayers().length; indexp++){
                    Player target = Bukkit.getOnlinePlayers()[indexp];
                    Location targloc = target.getLocation();
                    // The first run that finds a flagged player past 200 or -200 on X or Z warns them. The
                    // next run that still finds them there moves them above the origin and clears
                    // the flag.
                    if((Math.abs(targloc.getBlockX()) > 200 || Math.abs(targloc.getBlockZ()) > 200) && target.hasMetadata("dangerzone")){
                        // A player whose flag is false only gets the warning and a true flag, so
                        // only a later run, 1500 ticks on, can teleport them.
                        if(!target.getMetadata("dangerzone").get(0).asBoolean()){
                            target.sendMessage("You have gone out too far. Turn back now!");
                            target.setMetadata("dangerzone", new FixedMetadataValue(plugin, true));
                        } else if(target.getMetadata("dangerzone").get(0).asBoolean()){
                            target.sendMessage("You did not heed my warning!");
                            // If getGround fails at the origin, the player stays put but the flag
                            // is still cleared, so the warning cycle restarts.
                            Location ground = Resources.getGround(new Location(target.getWorld(), 0, 0, 0));
                            if(ground != null) {
                                target.teleport(ground);
                            }
                            target.setMetadata("dangerzone", new FixedMetadataValue(plugin, false));
                        }
                    }
                }
            }
        };
        // Runs at once, then every 1500 ticks (75 s at 20 ticks per second). Only the first call
        // after enable schedules it.
        if(!confining) {
            confining = true;
            Bukkit.getScheduler().scheduleSyncRepeatingTask(main, task, 0L, 1500L);
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(cmd.getName().equalsIgnoreCase("spvp")) {
            // Returning false makes Bukkit show the command's usage text.
            if(args.length < 1) {
                return false;
            } else if(args[0].equalsIgnoreCase("start")) {
                Bukkit.broadcastMessage("Game Starting! You have 5 Minutes to prepare!");
                // Everyone starts above the world's 0,0 column.
                Location ground = Resources.getGround(new Location(Bukkit.getWorld("world"), 0, 0, 0));
                if (ground == null) {
                    sender.sendMessage("No Starting position found");
                    return true;
                }
                Player[] onp = Bukkit.getOnlinePlayers();
                Team spectators = Bukkit.getScoreboardManager().getMainScoreboard().getTeam("Spectator");
                // PvP goes off and keepInventory on for the preparation phase; nothing here turns
                // keepInventory off again.
                Bukkit.getWorld("world").setPVP(false);
                Bukkit.getWorld("world").setGameRuleValue("keepInventory", "true");
                for(int index = 0; index < onp.length; index++){
                    // The Spectator team comes from setUpTeams; before ct everyone plays.
                    // Spectators keep their game mode and position.
                    if(spectators == null || !spectators.hasPlayer(onp[index])) {
                        onp[index].setGameMode(GameMode.SURVIVAL);
                        onp[index].teleport(ground);
                    }
                }
                // 6000 ticks is 300 s at 20 ticks per second, matching the five minutes announced
                // above.
                Bukkit.getScheduler().runTaskLater(this, new Runnable() {
                    @Override
                    public void run() {
                        Bukkit.broadcastMessage("PvP Is Being Enabled! Fight!");
                        Bukkit.getWorld("world").setPVP(true);
                    }
                }, 6000L);
                checkConfines();
                return true;
            } else if(args[0].equalsIgnoreCase("ct")) {
                // Drops the leading "ct" so only team names reach setUpTeams; for example, "ct Red
                // Blue" gives {"Red", "Blue"}.
                List<String> xargs = new ArrayList<String>(Arrays.asList(args));
                xargs.remove(0);
                String[] axargs = xargs.toArray(new String[xargs.size()]);
                setUpTeams(axargs);
                sender.sendMessage("Teams Set up");
                return true;
            }
        } else if(cmd.getName().equalsIgnoreCase("join")) {
            if(args.length < 1) {
                return false;
            }
            // Any team on the main scoreboard can be joined, including Spectator once ct has run.
            Team t = Bukkit.getScoreboardManager().getMainScoreboard().getTeam(args[0]);
            if(t == null) {
                sender.sendMessage("Please choose a valid team.");
                return true;
            } else if(!(sender instanceof Player)) {
                return false;
            } else {
                Player target = (Player) sender;
                Bukkit.getScoreboardManager().getMainScoreboard().getTeam(args[0]).addPlayer(target);
                sender.sendMessage("You have succesfully joined " + args[0]);
                return true;
            }
        }
        return false;
    }
    /**
     * Each name becomes a team without friendly fire, whose prefix joins a formatting code chosen
     * by position with its name, and whose suffix shows its kill count.
     */
    public void setUpTeams(String[] teams) {
        ScoreboardManager manager = Bukkit.getScoreboardManager();
        Scoreboard board = manager.getMainScoreboard();
        // Bukkit refuses a second objective or team with the same name, so the old ones go first.
        onDisable();
        // The playerKillCount criterion has the server count each player's kills for the sidebar,
        // separately from teamscores.
        board.registerNewObjective("kills", "playerKillCount");
        board.getObjective("kills").setDisplayName("Kills");
        board.getObjective("kills").setDisplaySlot(DisplaySlot.SIDEBAR);
        // One code per team position, so teams may hold at most 13 names.
        String[] Codes = {"1","2","3","4","5","6","8","9","A","B","C","D","F"};
        for(int index = 0; index < teams.length; index++){
            // Bukkit rejects a name that is already registered, so a repeated name in teams stops
            // setup here.
            Team targ = board.registerNewTeam(teams[index]);
            teamscores.put(targ, 0);
            targ.setAllowFriendlyFire(false);
            targ.setDisplayName(targ.getName());
            targ.setPrefix("\u00a7" + Codes[index] + targ.getName() + ": " );
            // Starts the suffix at 0; onPlayerDeath rewrites it in the same format.
            targ.setSuffix("-\u00a7r\u00a7E" + teamscores.get(targ).toString() + "\u00a7r");
        }
        // Members of this team are skipped by start and score no team kills.
        board.registerNewTeam("Spectator");
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        // getKiller is null unless a player caused the death, as with falls or mobs.
        Player killer = event.getEntity().getKiller();
        if(killer != null) {
            Team killerteam = Bukkit.getScoreboardManager().getMainScoreboard().getPlayerTeam(killer);
            // Only scored teams keep a kill count
            if(killerteam != null && teamscores.containsKey(killerteam)) {
                // For example, a team at 2 kills goes to 3, and its suffix then shows 3 after the
                // formatting codes.
                teamscores.put(killerteam, teamscores.get(killerteam) + 1);
                killerteam.setSuffix("-\u00a7r\u00a7E" + teamscores.get(killerteam).toString() + "\u00a7r");
            }
        }
    }

    @EventHandler
    public void onPlayerRespawn(final PlayerRespawnEvent event) {
        // Stays null if all 10 tries hit empty or lava columns; the player then keeps the spawn
        // the server chose.
        Location ground = null;
        for(int tries = 0; tries < 10; tries++) {
            // Picks a random X and Z between -50 and 0, retrying up to 10 times until getGround
            // succeeds.
            Location newspawn = new Location(event.getPlayer().getWorld(), Math.random() * -50, 0,
                    Math.random() * -50);
            Location attempt = Resources.getGround(newspawn);
            if(attempt == null) {
                event.getPlayer().sendMessage("Could not respawn. Attempting again.");
            } else {
                ground = attempt;
                break;
            }

        }
        if(ground == null) {
            return;
        }
        final Location finalspawn = ground;
        // Deferred to the next tick so the move happens after the respawn completes rather than
        // during the event.
        Bukkit.getScheduler().runTask(this, new Runnable() {
            @Override
            public void run() {
                event.getPlayer().teleport(finalspawn);
            }
        });
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // Lists every team, Spectator included, so new players see the names /join accepts.
        Set<Team> teams = Bukkit.getScoreboardManager().getMainScoreboard().getTeams();
        Iterator<Team> teamiter = teams.iterator();
        // The border task skips players without this flag, so late joiners need it set to false
        // before they can be warned.
        event.getPlayer().setMetadata("dangerzone", new FixedMetadataValue(this, false));
        event.getPlayer().sendMessage("Choose a team!");
        while(teamiter.hasNext()){
            event.getPlayer().sendMessage(teamiter.next().getName());
        }
        event.getPlayer().sendMessage("Use /join [Team Name]");
    }
}
