// Stand-in for the Minecraft 1.8 server internals (not the real server): a chat packet, its text and its position
// (0 chat, 1 system, 2 the action bar).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat {
    final ChatComponentText component;
    final byte position;

    public PacketPlayOutChat(ChatComponentText component, byte position) {
        this.component = component;
        this.position = position;
    }
}
