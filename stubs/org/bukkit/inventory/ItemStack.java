// Stand-in for the Bukkit 1.8 server API (not the real server): a stack of one material, its data value and meta,
// with the map form that YamlConfiguration saves and loads.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    /** A copy of the meta, or a new empty one of the kind the material takes; AIR has none. */
    public ItemMeta getItemMeta() {
        if (meta != null) {
            return meta.clone();
        }
        if (type == Material.AIR) {
            return null;
        }
        // Only LEATHER_ types get a special meta here; the server has others, such as skull meta.
        return type.name().startsWith("LEATHER_") ? new LeatherArmorMeta() : new ItemMeta();
    }

    public boolean hasItemMeta() {
        // True even for an empty meta, which the server treats as no meta.
        return meta != null;
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        // Always true here; the server refuses a meta unfit for the material.
        return true;
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack stack = (ItemStack) super.clone();
            stack.setItemMeta(meta);
            return stack;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.name());
        // The server writes damage only when nonzero, amount only when not 1, and meta as an
        // ItemMeta object.
        map.put("damage", (int) durability);
        map.put("amount", amount);
        if (meta != null) {
            Map<String, Object> metaMap = new LinkedHashMap<>();
            if (meta.getDisplayName() != null) {
                metaMap.put("name", meta.getDisplayName());
            }
            if (meta.getLore() != null) {
                metaMap.put("lore", meta.getLore());
            }
            if (meta instanceof LeatherArmorMeta && ((LeatherArmorMeta) meta).getColor() != null) {
                metaMap.put("color", ((LeatherArmorMeta) meta).getColor().asRGB());
            }
            map.put("meta", metaMap);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> map) {
        // Missing amount or damage throws here; the server defaults them to 1 and 0.
        ItemStack stack = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"),
            ((Integer) map.get("damage")).shortValue());
        Map<String, Object> metaMap = (Map<String, Object>) map.get("meta");
        if (metaMap != null) {
            ItemMeta meta = stack.getItemMeta();
            meta.setDisplayName((String) metaMap.get("name"));
            meta.setLore((List<String>) metaMap.get("lore"));
            if (metaMap.containsKey("color")) {
                ((LeatherArmorMeta) meta).setColor(Color.fromRGB((Integer) metaMap.get("color")));
            }
            stack.setItemMeta(meta);
        }
        return stack;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemStack)) {
            return false;
        }
        ItemStack other = (ItemStack) o;
        return type == other.type && amount == other.amount && durability == other.durability
            && Objects.equals(meta, other.meta);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, meta);
    }

    /** TYPE[:data] xAMOUNT "display name" | lore lines. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(type.name());
        text.append(durability != 0 ? ":" + durability : "").append(" x").append(amount);
        if (meta != null && meta.getDisplayName() != null) {
            text.append(" \"").append(meta.getDisplayName()).append('"');
        }
        if (meta != null && meta.getLore() != null) {
            meta.getLore().forEach(line -> text.append(" | ").append(line));
        }
        return text.toString();
    }
}
