// Stand-in for the Bukkit 1.8 server API (not the real server): the server's command map, which splits a typed line
// into its label and arguments as the server does.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandMap {
    private final Map<String, Command> commands = new HashMap<>();

    public boolean register(String fallbackPrefix, Command command) {
        commands.putIfAbsent(command.getName().toLowerCase(), command);
        return commands.putIfAbsent(fallbackPrefix + ":" + command.getName().toLowerCase(), command) == null;
    }

    public Command getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Runs a line typed without its slash; false when no command has that label. */
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        Command command = getCommand(words[0]);
        if (command == null) {
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    /** Completions of a line typed without its slash: labels for the first word, else what the command offers. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        List<String> completions = new ArrayList<>();
        if (words.length == 1) {
            for (String label : commands.keySet()) {
                if (label.startsWith(words[0].toLowerCase()) && !label.contains(":")) {
                    completions.add("/" + label);
                }
            }
            return completions;
        }
        Command command = getCommand(words[0]);
        return command == null ? completions : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
