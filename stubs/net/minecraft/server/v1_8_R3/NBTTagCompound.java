// Stand-in for the Minecraft 1.8 server internals (not the real server): an item's NBT compound, string entries only.
package net.minecraft.server.v1_8_R3;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound {
    private final Map<String, String> strings = new LinkedHashMap<>();

    public void setString(String key, String value) {
        strings.put(key, value);
    }

    @Override
    public NBTTagCompound clone() {
        NBTTagCompound copy = new NBTTagCompound();
        copy.strings.putAll(strings);
        return copy;
    }
}
