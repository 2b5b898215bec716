// Bukkit API stand-in.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/**
 * Bukkit's is an interface; this records messages.
 */
public class CommandSender {
    private final String name;
    private final List<String> messages = new ArrayList<String>();

    public CommandSender(String name) {
        this.name = name;
    }
    public List<String> getMessages() {
        return messages;
    }
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }
}
