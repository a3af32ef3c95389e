// Stand-in for the maker's library net.veldetia.api (not the real library): written from the plug-in's calls alone.
package net.veldetia.api.player;

import org.bukkit.entity.Player;

public class APIPlayer {
    private final Player player;

    public APIPlayer(Player player) {
        this.player = player;
    }

    public void sendTitle(String title, String subtitle) {
        player.sendTitle(title, subtitle);
    }
}
