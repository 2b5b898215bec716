// Bukkit API stand-in.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue {
    private final boolean value;

    /**
     * Ignores owner; holds only booleans.
     */
    public FixedMetadataValue(JavaPlugin owner, boolean value) {
        this.value = value;
    }
    public boolean asBoolean() {
        return value;
    }
}
