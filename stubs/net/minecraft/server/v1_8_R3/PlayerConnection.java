// Stand-in for the Minecraft 1.8 server internals (not the real server): a player's connection, which prints the chat
// packets it is sent as the player's line of output, "[NAME] (actionbar) text" at position 2.
package net.minecraft.server.v1_8_R3;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerConnection {
    private final Player player;

    public PlayerConnection(Player player) {
        this.player = player;
    }

    public void sendPacket(PacketPlayOutChat packet) {
        String at = packet.position == 2 ? "(actionbar) " : "";
        Bukkit.getServer().print("[" + player.getName() + "] " + at + packet.component.getText());
    }
}
