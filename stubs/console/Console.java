// The console example: the Minecraft server's part, played by the server stand-in (not a real server). It loads the
// plug-in as the server does and turns each line of input into one host action, printing all that players are shown.
package console;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {
    /** The plug-in's own classes and the maker's library that its jar carries: each start loads them anew. */
    private static final String PLUGIN_PACKAGES = "net.veldetia.";

    private final Server server;
    private final World world;
    private final JavaPlugin plugin;
    private long ticks;

    /** Starts a server with the plug-in enabled, its data kept in the given folder. */
    public Console(File dataFolder, Consumer<String> output) throws Exception {
        server = new Server(output);
        Bukkit.setServer(server);
        world = Bukkit.getWorld("world");
        Logger root = Logger.getLogger("");
        Arrays.stream(root.getHandlers()).forEach(root::removeHandler);
        root.addHandler(new LogHandler());

        Location spawn = world.getSpawnLocation();
        WGBukkit.getRegionManager(world).addRegion(new ProtectedCuboidRegion("spawn",
            new BlockVector(spawn.getBlockX() - 25, 0, spawn.getBlockZ() - 25),
            new BlockVector(spawn.getBlockX() + 25, 255, spawn.getBlockZ() + 25)));

        URL description = Console.class.getClassLoader().getResource("plugin.yml");
        String path = description.toExternalForm();
        URL classes = new URL(path.startsWith("jar:") ? path.substring(4, path.indexOf("!/"))
            : path.substring(0, path.length() - "plugin.yml".length()));
        Map<String, Object> yml;
        try (InputStream in = description.openStream()) {
            yml = new Yaml().load(in);
        }
        ClassLoader loader = new PluginClassLoader(classes, Console.class.getClassLoader());
        plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init((String) yml.get("name"), dataFolder);
        try {
            server.getPluginManager().enablePlugin(plugin);
        } catch (RuntimeException | LinkageError e) {
            plugin.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), e);
        }
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new File("run/plugins/Duels"), System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            console.run(line);
        }
        console.stop();
    }

    public void stop() {
        server.getPluginManager().disablePlugin(plugin);
    }

    /** Lets ticks pass without waiting. */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            ticks++;
            server.getScheduler().tick();
            if (ticks % 80 == 0) {
                server.getOnlinePlayers().forEach(this::regenerate);
            }
        }
    }

    /** A fed player heals one point every 80 ticks, as on the 1.8 server. */
    private void regenerate(Player player) {
        // Healing here spends no food or saturation and follows one tick count shared by all
        // players, unlike the 1.8 server, which adds exhaustion for each point healed and times
        // each player separately.
        if (player.getFoodLevel() >= 18 && player.getHealth() > 0 && player.getHealth() < player.getMaxHealth()
            && call(new EntityRegainHealthEvent(player, 1))) {
            player.setHealth(Math.min(player.getMaxHealth(), player.getHealth() + 1));
        }
    }

    /** Lets the time pass as a server does, 20 ticks a second in real time. */
    public void waitSeconds(double seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 20; i++) {
            Thread.sleep(50);
            tick(1);
        }
    }

    /** One host action, then one tick. */
    public void run(String line) throws Exception {
        String[] words = line.trim().split(" +");
        if (!line.trim().isEmpty() && !line.startsWith("#")) {
            act(line, words);
        }
        tick(1);
    }

    private void act(String line, String[] words) throws Exception {
        switch (words[0]) {
            case "join":
                join(words[1], words.length > 2 && words[2].equals("op"));
                return;
            case "quit":
                Player leaving = player(words[1]);
                if (leaving == null) {
                    server.print("(console) " + words[1] + " is not online");
                } else {
                    quit(leaving);
                }
                return;
            case "block":
                setBlock(block(words, 1), Material.valueOf(words[4]), words.length > 5 ? Byte.parseByte(words[5]) : 0);
                return;
            case "wait":
                waitSeconds(Double.parseDouble(words[1]));
                return;
            default:
                break;
        }
        Player player = player(words[0]);
        if (player == null) {
            server.print("(console) " + words[0] + " is not online");
            return;
        }
        String action = words.length > 1 ? words[1] : "";
        if (action.startsWith("/")) {
            player.chat(line.trim().substring(words[0].length() + 1));
            return;
        }
        PlayerInventory inventory = player.getInventory();
        switch (action) {
            case "tab":
                String partial = line.substring(line.indexOf("tab /") + "tab /".length());
                server.print("[" + player.getName() + "] (tab) "
                    + String.join(", ", server.getCommandMap().tabComplete(player, partial)));
                break;
            case "click":
                click(player, Integer.parseInt(words[2]), words.length > 3 ? ClickType.valueOf(words[3]) : ClickType.LEFT);
                break;
            case "hold":
                hold(inventory, Material.valueOf(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1);
                break;
            case "give":
                give(player, words);
                break;
            case "wear":
                wear(inventory, Material.valueOf(words[2]));
                break;
            case "hit":
                damage(player(words[2]), new EntityDamageByEntityEvent(player, player(words[2]), Double.parseDouble(words[3])));
                break;
            case "shoot":
                damage(player(words[2]), new EntityDamageByEntityEvent(new Arrow(player.getLocation(), player), player(words[2]), Double.parseDouble(words[3])));
                break;
            case "hurt":
                damage(player, new EntityDamageEvent(player, Double.parseDouble(words[2])));
                break;
            case "move":
                move(player, words);
                break;
            case "place":
                Block placed = block(words, 2);
                if (call(new BlockPlaceEvent(placed, player))) {
                    setBlock(placed, Material.valueOf(words[5]), words.length > 6 ? Byte.parseByte(words[6]) : 0);
                }
                break;
            case "break":
                Block broken = block(words, 2);
                if (call(new BlockBreakEvent(broken, player))) {
                    broken.setType(Material.AIR);
                }
                break;
            case "use":
                use(player);
                break;
            case "drop":
                drop(player, Integer.parseInt(words[2]));
                break;
            case "inv":
                show(player);
                break;
            default:
                server.print("(console) unknown action: " + line);
        }
    }

    private Player player(String name) {
        return server.getPlayer(name);
    }

    /** The event delivered to the plug-in; true unless a handler cancelled it. */
    private boolean call(Event event) {
        server.getPluginManager().callEvent(event);
        return !event.isCancelled();
    }

    private Block block(String[] words, int from) {
        return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private static void setBlock(Block block, Material type, byte data) {
        block.setType(type);
        block.setData(data);
    }

    private void join(String name, boolean op) {
        AsyncPlayerPreLoginEvent preLogin = new AsyncPlayerPreLoginEvent(name, Player.offlineUuid(name));
        call(preLogin);
        if (preLogin.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            server.print("[" + name + "] (kicked) " + preLogin.getKickMessage());
            return;
        }
        Player player = new CraftPlayer(name, op, world.getSpawnLocation());
        PlayerLoginEvent login = new PlayerLoginEvent(player);
        call(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            server.print("[" + name + "] (kicked) " + login.getKickMessage());
            return;
        }
        // A second login of a name that is online ends the first session.
        if (player(name) != null) {
            quit(player(name));
        }
        // No PlayerJoinEvent is called here, unlike Bukkit, which calls it once a player who
        // logged in enters the world.
        server.addPlayer(player);
        server.print("[all] " + name + " joined the game");
    }

    private void quit(Player player) {
        call(new PlayerQuitEvent(player));
        server.removePlayer(player);
        server.print("[all] " + player.getName() + " left the game");
    }

    private void click(Player player, int slot, ClickType type) {
        Inventory open = player.getOpenInventory();
        if (open == null) {
            server.print("[" + player.getName() + "] (no menu open)");
            return;
        }
        // An uncancelled click here moves the item into the player's first empty slot, unlike the
        // real server, where a left click picks the item up onto the cursor.
        if (call(new InventoryClickEvent(player, open, slot, type)) && open.getItem(slot) != null) {
            // Not cancelled: the item is taken out of the menu.
            player.getInventory().setItem(player.getInventory().firstEmpty(), open.getItem(slot));
            open.setItem(slot, null);
        }
    }

    /** Selects the hotbar slot that holds the material, else puts a new stack in the hand. */
    private static void hold(PlayerInventory inventory, Material type, int amount) {
        int slot = inventory.first(type);
        if (slot >= 0 && slot < 9) {
            inventory.setHeldItemSlot(slot);
        } else {
            inventory.setItemInHand(new ItemStack(type, amount));
        }
    }

    private void give(Player player, String[] words) {
        ItemStack item = new ItemStack(Material.valueOf(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1);
        if (words.length > 4) {
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(String.join(" ", Arrays.copyOfRange(words, 4, words.length)));
            item.setItemMeta(meta);
        }
        player.getInventory().setItem(player.getInventory().firstEmpty(), item);
    }

    /** Puts the armour piece on in the slot its name tells: boots, leggings, chestplate or helmet. */
    private void wear(PlayerInventory inventory, Material type) {
        String piece = type.name().substring(type.name().lastIndexOf('_') + 1);
        int slot = Arrays.asList("BOOTS", "LEGGINGS", "CHESTPLATE", "HELMET").indexOf(piece);
        if (slot < 0) {
            server.print("(console) " + type + " is not armour");
            return;
        }
        ItemStack[] armor = inventory.getArmorContents();
        armor[slot] = new ItemStack(type);
        inventory.setArmorContents(armor);
    }

    /** A hit takes the final damage off; at no health the player dies, loses the inventory and respawns. */
    private void damage(Player victim, EntityDamageEvent event) {
        if (!call(event)) {
            return;
        }
        // Every hit lands in full here, unlike the real server, where a player hit again during
        // the no-damage ticks takes only the amount by which the new damage exceeds the last.
        victim.setHealth(Math.max(0, victim.getHealth() - event.getFinalDamage()));
        if (victim.getHealth() == 0) {
            // A death here calls no PlayerDeathEvent or PlayerRespawnEvent and drops nothing,
            // unlike Bukkit, which calls both and, unless the keepInventory rule is set, drops the
            // inventory where the player died.
            server.print("[all] " + victim.getName() + " died");
            victim.getInventory().clear();
            victim.getInventory().setArmorContents(null);
            victim.setHealth(victim.getMaxHealth());
            victim.setFoodLevel(20);
            victim.teleport(world.getSpawnLocation());
        }
    }

    /** A cancelled move sends the player back where the move began; one teleported meanwhile stays put. */
    private void move(Player player, String[] words) {
        Location from = player.getLocation();
        Location to = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
            Double.parseDouble(words[4]), from.getYaw(), from.getPitch());
        if (!call(new PlayerMoveEvent(player, from, to))) {
            player.teleport(from);
        } else if (player.getLocation().equals(from)) {
            player.move(to);
        }
    }

    /** A right click with the held item: food is eaten, a bow shoots one of the player's arrows. */
    private void use(Player player) {
        ItemStack item = player.getItemInHand();
        ItemStack held = item.getType() == Material.AIR ? null : item;
        if (!call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, held, null)) || held == null) {
            return;
        }
        // Eating is instant here, and only cooked beef (8) and golden apples (4) feed, unlike the
        // real server, where eating takes a moment, most foods restore hunger and a golden apple
        // also gives effects.
        int food = held.getType() == Material.COOKED_BEEF ? 8 : held.getType() == Material.GOLDEN_APPLE ? 4 : 0;
        if (food > 0 && call(new PlayerItemConsumeEvent(player, held))) {
            food = Math.min(20, player.getFoodLevel() + food);
            if (call(new FoodLevelChangeEvent(player, food))) {
                player.setFoodLevel(food);
            }
            takeOne(player.getInventory(), held.getType());
        } else if (held.getType() == Material.BOW && player.getInventory().first(Material.ARROW) >= 0
            && call(new EntityShootBowEvent(player))) {
            // Here one arrow is taken and nothing is launched, unlike the real server, where a
            // drawn and released bow shoots an Arrow entity that can hit.
            takeOne(player.getInventory(), Material.ARROW);
        }
    }

    private static void takeOne(PlayerInventory inventory, Material type) {
        int slot = inventory.first(type);
        ItemStack stack = inventory.getItem(slot);
        stack.setAmount(stack.getAmount() - 1);
        inventory.setItem(slot, stack.getAmount() > 0 ? stack : null);
    }

    /** The item of the slot falls to the ground; a cancelled drop puts it back. */
    private void drop(Player player, int slot) {
        ItemStack stack = player.getInventory().getItem(slot);
        if (stack == null) {
            return;
        }
        player.getInventory().setItem(slot, null);
        Item item = world.dropItem(player.getLocation(), stack);
        if (!call(new PlayerDropItemEvent(player, item))) {
            item.remove();
            player.getInventory().setItem(slot, stack);
        }
    }

    private void show(Player player) {
        String name = "[" + player.getName() + "] (inv) ";
        ItemStack[] contents = player.getInventory().getContents();
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] != null) {
                server.print(name + slot + ": " + contents[slot]);
            }
        }
        server.print(name + "armor: " + Arrays.toString(player.getInventory().getArmorContents()));
        Location at = player.getLocation();
        server.print(String.format("%shealth %.1f, food %d, %s, at %.1f %.1f %.1f", name, player.getHealth(),
            player.getFoodLevel(), player.getGameMode(), at.getX(), at.getY(), at.getZ()));
    }

    /** Loads the plug-in's classes itself, and the server's from the server, as a plug-in class loader does. */
    private static final class PluginClassLoader extends URLClassLoader {
        private PluginClassLoader(URL root, ClassLoader server) {
            super(new URL[] {root}, server);
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (!name.startsWith(PLUGIN_PACKAGES)) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                return loaded != null ? loaded : findClass(name);
            }
        }
    }

    /** Prints each log line as "[logger] message". */
    private final class LogHandler extends Handler {
        @Override
        public void publish(LogRecord record) {
            String name = record.getLoggerName() == null ? "" : record.getLoggerName();
            String level = record.getLevel() == Level.INFO ? "" : record.getLevel() + ": ";
            String thrown = record.getThrown() == null ? "" : " (" + record.getThrown() + ")";
            server.print("[" + name.substring(name.lastIndexOf('.') + 1) + "] " + level + record.getMessage() + thrown);
            if (record.getThrown() != null) {
                record.getThrown().printStackTrace();
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    }
}
