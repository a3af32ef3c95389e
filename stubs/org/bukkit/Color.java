// Stand-in for the Bukkit 1.8 server API (not the real server): an RGB colour, as leather armour is dyed.
package org.bukkit;

public final class Color {
    public static final Color BLUE = new Color(0x0000FF);
    public static final Color RED = new Color(0xFF0000);

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    public static Color fromRGB(int rgb) {
        return new Color(rgb);
    }

    public int asRGB() {
        return rgb;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color && ((Color) o).rgb == rgb;
    }

    @Override
    public int hashCode() {
        return rgb;
    }
}
