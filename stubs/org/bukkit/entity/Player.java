// Stand-in for the Bukkit 1.8 server API (not the real server): an online player. What the player is shown is printed
// as one line of the server's output, "[NAME] text".
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

public class Player extends Entity implements CommandSender, ProjectileSource {
    private final String name;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<PotionEffect> potionEffects = new ArrayList<>();
    private final Spigot spigot = new Spigot();
    private Inventory openInventory;
    private double health = 20;
    private int foodLevel = 20;
    private float saturation = 5;
    private int fireTicks;
    private int maximumNoDamageTicks = 20;
    private boolean allowFlight;
    private boolean flying;
    private GameMode gameMode = GameMode.SURVIVAL;
    private int level;
    private float exp;

    public Player(String name, boolean op, Location location) {
        super(offlineUuid(name), location);
        this.name = name;
        this.op = op;
    }

    /** The UUID an offline-mode server gives a name. */
    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private void show(String text) {
        Bukkit.getServer().print("[" + name + "] " + text);
    }

    @Override
    public String getName() {
        return name;
    }

    /** No permission is declared, so every node defaults to operators only. */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        show(message);
    }

    public Spigot spigot() {
        return spigot;
    }

    public void sendTitle(String title, String subtitle) {
        show("(title) " + title + " / " + subtitle);
    }

    @Override
    public boolean teleport(Location location) {
        show(String.format("(teleport) %.1f %.1f %.1f", location.getX(), location.getY(), location.getZ()));
        return super.teleport(location);
    }

    /** The client walked to a place: the server shows the player no teleport. */
    public void move(Location to) {
        super.teleport(to);
    }

    /** A line typed in chat: a command goes through PlayerCommandPreprocessEvent, then the command map. */
    public void chat(String message) {
        if (!message.startsWith("/")) {
            Bukkit.broadcastMessage("<" + name + "> " + message);
            return;
        }
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, message);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled() && !Bukkit.getServer().getCommandMap().dispatch(this, event.getMessage().substring(1))) {
            sendMessage("Unknown command. Type \"/help\" for help.");
        }
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public void updateInventory() {
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        show("(menu) " + inventory.getTitle());
        ItemStack[] contents = inventory.getContents();
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] != null) {
                show("  " + slot + ": " + contents[slot]);
            }
        }
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void closeInventory() {
        openInventory = null;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        this.health = health;
    }

    public double getMaxHealth() {
        return 20;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public int getFireTicks() {
        return fireTicks;
    }

    public void setFireTicks(int fireTicks) {
        this.fireTicks = fireTicks;
    }

    public int getMaximumNoDamageTicks() {
        return maximumNoDamageTicks;
    }

    public void setMaximumNoDamageTicks(int maximumNoDamageTicks) {
        this.maximumNoDamageTicks = maximumNoDamageTicks;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        this.flying = flying;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getExp() {
        return exp;
    }

    public void setExp(float exp) {
        this.exp = exp;
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(potionEffects);
    }

    public void removePotionEffect(PotionEffectType type) {
        potionEffects.removeIf(effect -> effect.getType() == type);
    }

    /** Sounds are heard by the client alone: nothing to do on this server. */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    /** Who is drawn is the client's view, which this server has none of. */
    public void hidePlayer(Player player) {
    }

    public void showPlayer(Player player) {
    }

    /** Metadata such as "vanish" is set by other plug-ins, and this server runs none. */
    public boolean hasMetadata(String key) {
        return false;
    }

    /** The Spigot additions to a player: chat components, shown with the command a click runs. */
    public class Spigot {
        public void sendMessage(BaseComponent component) {
            String click = component.getClickEvent() == null ? "" : " [click: " + component.getClickEvent().getValue() + "]";
            show(component.toLegacyText() + click);
        }
    }
}
