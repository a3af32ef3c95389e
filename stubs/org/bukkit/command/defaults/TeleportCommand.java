// Stand-in for the Bukkit 1.8 server (not the real server): the server's own /tp NAME, for operators.
package org.bukkit.command.defaults;

import java.util.Collections;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeleportCommand extends Command {
    public TeleportCommand() {
        super("tp");
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!sender.hasPermission("minecraft.command.tp")) {
            sender.sendMessage("\u00a7cI'm sorry, but you do not have permission to perform this command.");
            return true;
        }
        // This stub accepts only /tp NAME; the real command also takes coordinates or two players.
        Player target = args.length == 1 ? Bukkit.getPlayer(args[0]) : null;
        if (!(sender instanceof Player) || target == null) {
            sender.sendMessage("\u00a7cUsage: /tp <player>");
            return true;
        }
        ((Player) sender).teleport(target.getLocation());
        sender.sendMessage("Teleported " + sender.getName() + " to " + target.getName());
        return true;
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return Collections.emptyList();
    }
}
