// Stand-in for the Minecraft 1.8 server internals (not the real server): a plain text chat component.
package net.minecraft.server.v1_8_R3;

public class ChatComponentText {
    private final String text;

    public ChatComponentText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
