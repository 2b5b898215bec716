// Bukkit API stand-in: a flat world, solid up to y 64.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public class World {
    public final Map<String, Material> blocks = new HashMap<String, Material>();
    private final Map<String, String> gameRules = new HashMap<String, String>();
    private boolean pvp = true;

    public boolean getPVP() {
        return pvp;
    }
    public void setPVP(boolean pvp) {
        this.pvp = pvp;
    }
    public String getGameRuleValue(String rule) {
        // Unset rules give null here, not the default Bukkit reports.
        return gameRules.get(rule);
    }
    public void setGameRuleValue(String rule, String value) {
        gameRules.put(rule, value);
    }
}
