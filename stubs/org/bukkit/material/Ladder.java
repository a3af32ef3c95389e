// Stand-in for the Bukkit 1.8 server API (not the real server): the material data of a ladder block.
package org.bukkit.material;

public class Ladder {
}
