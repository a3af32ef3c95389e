// Stand-in for the maker's library net.veldetia.api (not the real library): written from the plug-in's calls alone.
package net.veldetia.api.util.bukkit;

public final class CC {
    /** A grey struck-through line that frames menu lore. */
    public static final String MENU_BAR = "\u00a77\u00a7m------------------------";

    private CC() {
    }
}
