// Stand-in for the Bukkit 1.8 server API (not the real server).
package org.bukkit.potion;

public final class PotionEffectType {
    private final String name;

    public PotionEffectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
