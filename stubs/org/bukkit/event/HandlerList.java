// Stand-in for the Bukkit 1.8 server API (not the real server): the plugin manager keeps the handlers itself.
package org.bukkit.event;

public class HandlerList {
}
