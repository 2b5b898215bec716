// Bukkit API stand-in.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final String key;
    private final int y;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        key = x + "," + y + "," + z;
        this.y = y;
    }
    public Material getType() {
        Material type = world.blocks.get(key);
        return type != null ? type : y <= 64 ? Material.STONE : Material.AIR;
    }
    public void setType(Material type) {
        // No block physics run here, unlike Bukkit's setType.
        world.blocks.put(key, type);
    }
}
