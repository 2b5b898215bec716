// Bukkit API stand-in.
package org.bukkit.scoreboard;

public class Objective {
    private final Scoreboard board;
    private DisplaySlot displaySlot;

    Objective(Scoreboard board) {
        this.board = board;
    }
    /**
     * Ignores the name; Bukkit stores it.
     */
    public void setDisplayName(String displayName) {
    }
    public DisplaySlot getDisplaySlot() {
        return displaySlot;
    }
    public void setDisplaySlot(DisplaySlot displaySlot) {
        this.displaySlot = displaySlot;
    }
    public void unregister() {
        board.objectives.values().remove(this);
    }
}
