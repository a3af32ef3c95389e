// Stand-in for the Bukkit 1.8 server API (not the real server): the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
    NOTE_PLING
}
