/*
 * Finds a standing spot two blocks above the highest non-air block in a column at the given X and
 * Z, and returns null when the column is empty or topped by lava.
 */
package io.github.lanralio.SurvivePvP;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;

public class Resources {
    public static Location getGround(Location where) {
        Location ground = null;
        Location check = null;
        // Scans down from 255 to 1, so y 0 is never tested.
        for(int y = 255; y > 0; y--) {
            check = new Location(where.getWorld(), where.getX(), y, where.getZ());
            if(check.getBlock().getType() != Material.AIR) {
                // For example, a top block at y 64 gives y 66.
                ground = check.clone().add(0,2,0);
                break;
            }
        }
        if(ground == null) {
            Bukkit.getLogger().severe("Position not found error: NullGroundError");
            return null;
        } else if(check.getBlock().getType() == Material.STATIONARY_LAVA || check.getBlock().getType() == Material.LAVA) {
            Bukkit.getLogger().severe("Position not found error: UnsafeBlockError type: " + check.getBlock().getType().toString());
            return null;
        }
        return ground;
    }
}
