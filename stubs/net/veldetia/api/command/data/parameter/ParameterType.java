// Stand-in for the maker's library net.veldetia.api (not the real library): written from the plug-in's calls alone.
package net.veldetia.api.command.data.parameter;

import java.util.List;
import java.util.Set;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public interface ParameterType<T> {
    /** The value of a typed argument, or null once the sender has been told why there is none. */
    T transform(CommandSender sender, String source);

    List<String> tabComplete(Player player, Set<String> flags, String source);
}
