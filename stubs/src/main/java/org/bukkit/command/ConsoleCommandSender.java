// Stand-in for the Bukkit API (no registry here serves it): the server console; it prints what it
// is sent and keeps it in messages (also from other threads).
package org.bukkit.command;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConsoleCommandSender implements CommandSender {
    public final List<String> messages = new CopyOnWriteArrayList<>();

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[Console] " + message);
    }
}
