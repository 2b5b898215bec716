/*
 * Tests the plug-in named under main: in plugin.yml by driving it through ServerConsole, which
 * enables that class and turns text lines into joins, moves, kills, ticks and commands. start()
 * builds a fresh ServerConsole before each test, and because its constructor makes it the static
 * server, every Bukkit static getter then reaches that test's own world, players, scheduler and
 * scoreboard. Tests feed lines through run(), then read the first player's messages, game modes
 * and positions. They also check team prefixes and suffixes, the kills objective, the world's PvP
 * flag and keepInventory rule, and Resources.getGround.
 */
package io.github.lanralio.SurvivePvP;

import static org.junit.Assert.*;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.ServerConsole;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.junit.Before;
import org.junit.Test;

public class SurvivePvPTest {
    private ServerConsole server;
    /**
     * Main scoreboard of the current server, read again in start() because each test has a new
     * server with its own board.
     */
    private Scoreboard board;

    @Before
    public void start() throws Exception {
        server = new ServerConsole();
        // Must come after the constructor, because Bukkit's static server points at the new
        // console only once it is built; read earlier, this would reach the previous test's board,
        // or throw a NullPointerException before the first test.
        board = Bukkit.getScoreboardManager().getMainScoreboard();
    }
    /**
     * Players come back in join order, so 0 is the first to join; an index past the number joined
     * throws ArrayIndexOutOfBoundsException.
     */
    private Player player(int index) {
        return Bukkit.getOnlinePlayers()[index];
    }
    /**
     * Messages pile up across calls, and the list prints as "[a, b, c]", so endsWith("...]")
     * checks the latest message; a player must have joined by the end or player(0) throws.
     */
    private String run(String... lines) {
        for(String line : lines) {
            // A failing line is caught and logged inside ServerConsole.run, so it never fails the
            // test directly; only the assertions do.
            server.run(line);
        }
        return player(0).getMessages().toString();
    }
    /**
     * For example "SURVIVAL 0.0 66.0 0.0": game mode, then x, y and z as doubles.
     */
    private String at(int index) {
        return player(index).getGameMode() + " " + player(index).getLocation();
    }

    @Test
    public void ctSetsUpTeams() {
        run("join Al", "Al /spvp ct Red Blue");
        // The three values are joined with no separator, so one comparison checks both team
        // prefixes and the kills objective's display slot.
        assertEquals("\u00a71Red: \u00a72Blue: SIDEBAR", board.getTeam("Red").getPrefix() + board.getTeam("Blue").getPrefix() + board.getObjective("kills").getDisplaySlot());
    }

    @Test
    public void joinGreetsAndTakesValidTeams() {
        // The console creates Red before anyone joins, so the greeting to Al lists Red and
        // Spectator; Green is refused, and a bare /join makes ServerConsole send the /join usage
        // from plugin.yml.
        assertEquals("[Choose a team!, Red, Spectator, Use /join [Team Name], You have succesfully joined Red, Please choose a valid team., /join <team>]",
                run("/spvp ct Red", "join Al", "Al /join Red", "Al /join Green", "Al /join"));
        assertTrue(board.getTeam("Red").hasPlayer(player(0)));
    }

    @Test
    public void startMovesPlayersAndDelaysPvP() {
        // Bo picks Spectator and is moved off the origin, so the later check shows start leaves
        // spectators where they are.
        run("join Al", "join Bo", "/spvp ct Red", "Bo /join Spectator", "move Bo 30 65 30");
        player(0).setGameMode(GameMode.CREATIVE);
        player(1).setGameMode(GameMode.CREATIVE);
        // Game modes are set directly before start, so the SURVIVAL seen afterwards can only come
        // from start.
        run("Al /spvp start", "tick 5999");
        assertEquals("SURVIVAL 0.0 66.0 0.0, CREATIVE 30.0 65.0 30.0", at(0) + ", " + at(1));
        // World starts with PvP on, so false here shows start turned it off; 5999 ticks later it
        // is still off.
        assertEquals("false true", Bukkit.getWorld("world").getPVP() + " " + Bukkit.getWorld("world").getGameRuleValue("keepInventory"));
        // The 6000th tick turns PvP on, which pins the switch to that exact tick.
        run("tick 1");
        assertTrue(Bukkit.getWorld("world").getPVP());
    }

    @Test
    public void borderWarnsThenSendsBack() {
        // After 1500 ticks at x -250 the latest message is the warning.
        assertTrue(run("join Bo", "/spvp ct Red", "Bo /spvp start", "move Bo -250 65 0", "tick 1500").endsWith("Turn back now!]"));
        // Another 1500 ticks at z 250 gives the final message, and the next line checks that Bo
        // was sent back to 0 66 0 in survival.
        assertTrue(run("move Bo 0 65 250", "tick 1500").endsWith("You did not heed my warning!]"));
        assertEquals("SURVIVAL 0.0 66.0 0.0", at(0));
    }

    @Test
    public void killScoresForKillersTeam() {
        // "kill Bo Al" names Al as killer; "kill Al" gives no killer, since the console looks up
        // an empty name.
        run("join Al", "join Bo", "/spvp ct Red Blue", "Al /join Red", "Bo /join Blue", "kill Bo Al", "kill Al");
        // Red shows 1 and Blue 0: the kill counts for the killer's team, and a death with no
        // killer adds nothing.
        assertEquals("-\u00a7r\u00a7E1\u00a7r-\u00a7r\u00a7E0\u00a7r", board.getTeam("Red").getSuffix() + board.getTeam("Blue").getSuffix());
    }

    @Test
    public void respawnMovesToGroundNextTick() {
        // The console teleports Bo to 0 65 0 right after the respawn event, so any move to ground
        // that sticks must happen a tick later.
        run("join Bo", "kill Bo", "tick 1");
        Location at = player(0).getLocation();
        // The spaces around " 66.0 " match only the middle field of "x y z", so this checks y
        // alone.
        assertTrue(at.getX() >= -50 && at.getX() <= 0 && at.getZ() >= -50 && at.getZ() <= 0 && at.toString().contains(" 66.0 "));
    }

    @Test
    public void disableLetsCtRunAfterEnable() {
        run("join Al", "Al /spvp ct Red", "stop");
        // Teams and the kills objective must be gone, since Scoreboard throws on a name already
        // registered and ct would then fail after a new enable.
        assertTrue(board.getTeams().isEmpty() && board.getObjective("kills") == null);
    }

    @Test
    public void groundIsTwoAboveTopBlockAndNeverOnLavaOrVoid() {
        Location column = new Location(Bukkit.getWorld("world"), 5, 0, 5);
        // The world is solid up to y 64, so ground at 66 is two above the top block.
        assertEquals("5.0 66.0 5.0", Resources.getGround(column).toString());
        // add moves the column up before each check, clearing y 1 to 64 and stopping at y 65,
        // which is air; the block at y 0 stays stone.
        while(column.add(0, 1, 0).getBlock().getType() != Material.AIR) {
            column.getBlock().setType(Material.AIR);
        }
        assertNull(Resources.getGround(column));
        // Top block of the origin column, turned into lava to test the lava case.
        Location origin = new Location(Bukkit.getWorld("world"), 0, 64, 0);
        origin.getBlock().setType(Material.STATIONARY_LAVA);
        assertNull(Resources.getGround(origin));
        // Even with flowing lava there, start replies that no starting position was found.
        origin.getBlock().setType(Material.LAVA);
        assertTrue(run("join Bo", "Bo /spvp start").endsWith("No Starting position found]"));
    }
}
