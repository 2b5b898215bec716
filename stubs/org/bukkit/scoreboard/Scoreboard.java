// Bukkit API stand-in.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

public class Scoreboard {
    final Map<String, Objective> objectives = new LinkedHashMap<String, Objective>();
    final Map<String, Team> teams = new LinkedHashMap<String, Team>();
    final Map<Player, Team> entries = new LinkedHashMap<Player, Team>();

    private <T> T register(Map<String, T> map, String name, T value) {
        if(map.containsKey(name)) {
            throw new IllegalArgumentException(name);
        }
        map.put(name, value);
        return value;
    }
    public Objective registerNewObjective(String name, String criteria) {
        // The criteria argument is ignored; Bukkit keeps it on the objective.
        return register(objectives, name, new Objective(this));
    }
    public Objective getObjective(String name) {
        return objectives.get(name);
    }
    public Team registerNewTeam(String name) {
        return register(teams, name, new Team(this, name));
    }
    public Team getTeam(String name) {
        return teams.get(name);
    }
    public Set<Team> getTeams() {
        return new LinkedHashSet<Team>(teams.values());
    }
    public Team getPlayerTeam(Player player) {
        return entries.get(player);
    }
}
