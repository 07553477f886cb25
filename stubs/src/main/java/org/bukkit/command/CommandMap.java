// Stand-in for the Bukkit 1.12 host (stubs/, see README): only what the plug-in calls.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CommandMap {
    private final Map<String, Command> known = new HashMap<>();

    /** Under the name, each alias and fallbackPrefix:name, case-insensitive. */
    public boolean register(String fallbackPrefix, Command command) {
        // Name and aliases replace an earlier command and true comes back; Bukkit keeps the
        // existing one and returns false.
        known.put(command.getName().toLowerCase(), command);
        known.put((fallbackPrefix + ":" + command.getName()).toLowerCase(), command);
        for (String alias : command.getAliases())
            known.put(alias.toLowerCase(), command);
        return true;
    }

    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        Command command = known.get(parts[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }
}
