// Stand-in for the maker's library net.veldetia.api (not the real library): written from the plug-in's calls alone.
// Finds the plug-in's static @Command methods and registers their first words with the server's command map; a typed
// line runs the command with the longest name that its words match, its arguments converted by parameter types.
package net.veldetia.api.command;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.veldetia.api.command.data.parameter.Param;
import net.veldetia.api.command.data.parameter.ParameterType;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public final class CommandHandler {
    private static final Map<Class<?>, ParameterType<?>> PARAMETER_TYPES = new HashMap<>();
    private static final List<Node> NODES = new ArrayList<>();

    private CommandHandler() {
    }

    public static <T> void registerParameterType(Class<T> type, ParameterType<T> parameterType) {
        PARAMETER_TYPES.put(type, parameterType);
    }

    /**
     * Registers every static @Command method among the plug-in's classes, which are looked at, not initialised, in
     * the order of their names.
     */
    public static void registerAll(Plugin plugin) {
        ClassLoader loader = plugin.getClass().getClassLoader();
        for (String className : classNames(plugin)) {
            try {
                Method[] methods = Class.forName(className, false, loader).getDeclaredMethods();
                Arrays.sort(methods, Comparator.comparing(Method::getName));
                for (Method method : methods) {
                    Command command = method.getAnnotation(Command.class);
                    if (command != null && Modifier.isStatic(method.getModifiers())) {
                        for (String name : command.names()) {
                            register(plugin, new Node(plugin, name.split(" "), command, method));
                        }
                    }
                }
            } catch (ClassNotFoundException | LinkageError e) {
                plugin.getLogger().log(Level.WARNING, "Cannot read commands of " + className, e);
            }
        }
    }

    private static void register(Plugin plugin, Node node) {
        String label = node.words[0];
        if (NODES.stream().noneMatch(other -> other.words[0].equalsIgnoreCase(label))) {
            Bukkit.getServer().getCommandMap().register(plugin.getName().toLowerCase(), new Label(label));
        }
        NODES.add(node);
    }

    /** The classes under the main class's package, from the plug-in's jar or classes folder. */
    private static List<String> classNames(Plugin plugin) {
        String prefix = plugin.getClass().getPackage().getName().replace('.', '/') + "/";
        try {
            File source = new File(plugin.getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
            List<String> entries;
            if (source.isDirectory()) {
                try (Stream<Path> paths = Files.walk(source.toPath())) {
                    entries = paths.map(path -> source.toPath().relativize(path).toString().replace(File.separatorChar, '/'))
                        .collect(Collectors.toList());
                }
            } else {
                try (JarFile jar = new JarFile(source)) {
                    entries = jar.stream().map(entry -> entry.getName()).collect(Collectors.toList());
                }
            }
            return entries.stream().filter(name -> name.startsWith(prefix) && name.endsWith(".class"))
                .map(name -> name.substring(0, name.length() - ".class".length()).replace('/', '.'))
                .sorted().collect(Collectors.toList());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot list the classes of " + plugin.getName(), e);
        }
    }

    /** Of the commands under a label, the one with the longest name that the typed words begin with. */
    private static Node find(String label, String[] args) {
        Node found = null;
        for (Node node : NODES) {
            if (node.begins(label, args, node.words.length - 1) && (found == null || node.words.length > found.words.length)) {
                found = node;
            }
        }
        return found;
    }

    private static Object transform(CommandSender sender, Class<?> type, String source) {
        if (type == String.class) {
            return source;
        }
        if (type == Player.class) {
            Player player = Bukkit.getPlayer(source);
            if (player == null) {
                sender.sendMessage("\u00a7cNo player with the name \"" + source + "\" is online.");
            }
            return player;
        }
        if (type == int.class || type == Integer.class) {
            try {
                return Integer.parseInt(source);
            } catch (NumberFormatException e) {
                sender.sendMessage("\u00a7c\"" + source + "\" is not a number.");
                return null;
            }
        }
        if (type == boolean.class || type == Boolean.class) {
            if (!source.equalsIgnoreCase("true") && !source.equalsIgnoreCase("false")) {
                sender.sendMessage("\u00a7c\"" + source + "\" is not true or false.");
                return null;
            }
            return Boolean.parseBoolean(source);
        }
        ParameterType<?> parameterType = PARAMETER_TYPES.get(type);
        if (parameterType == null) {
            throw new IllegalStateException("No parameter type for " + type.getName());
        }
        return parameterType.transform(sender, source);
    }

    private static List<String> complete(CommandSender sender, Class<?> type, String source) {
        if (type == Player.class) {
            return Bukkit.getOnlinePlayers().stream().map(Player::getName)
                .filter(name -> name.toLowerCase().startsWith(source.toLowerCase())).collect(Collectors.toList());
        }
        ParameterType<?> parameterType = PARAMETER_TYPES.get(type);
        if (parameterType == null || !(sender instanceof Player)) {
            return Collections.emptyList();
        }
        return parameterType.tabComplete((Player) sender, Collections.emptySet(), source);
    }

    /** One name of a command method, split into its words. */
    private static final class Node {
        private final Plugin plugin;
        private final String[] words;
        private final Command command;
        private final Method method;

        private Node(Plugin plugin, String[] words, Command command, Method method) {
            this.plugin = plugin;
            this.words = words;
            this.command = command;
            this.method = method;
        }

        /** Whether the label and the first count typed words begin this name. */
        private boolean begins(String label, String[] args, int count) {
            if (!words[0].equalsIgnoreCase(label) || count > words.length - 1 || count > args.length) {
                return false;
            }
            for (int i = 1; i <= count; i++) {
                if (!words[i].equalsIgnoreCase(args[i - 1])) {
                    return false;
                }
            }
            return true;
        }

        private String usage() {
            StringBuilder usage = new StringBuilder("\u00a7cUsage: /" + String.join(" ", words));
            for (java.lang.reflect.Parameter parameter : method.getParameters()) {
                Param param = parameter.getAnnotation(Param.class);
                if (param != null) {
                    usage.append(param.defaultValue().isEmpty() ? " <" + param.name() + ">" : " [" + param.name() + "]");
                }
            }
            return usage.toString();
        }

        private void execute(CommandSender sender, String[] args) {
            if (!command.permission().isEmpty() && !sender.hasPermission(command.permission())) {
                sender.sendMessage("\u00a7cYou do not have permission to use this command.");
                return;
            }
            if (method.getParameterTypes()[0] == Player.class && !(sender instanceof Player)) {
                sender.sendMessage("\u00a7cOnly players can use this command.");
                return;
            }
            Runnable run = () -> invoke(sender, Arrays.copyOfRange(args, words.length - 1, args.length));
            if (command.async()) {
                Bukkit.getScheduler().runTaskAsynchronously(plugin, run);
            } else {
                run.run();
            }
        }

        private void invoke(CommandSender sender, String[] args) {
            java.lang.reflect.Parameter[] parameters = method.getParameters();
            Object[] values = new Object[parameters.length];
            values[0] = sender;
            for (int i = 1; i < parameters.length; i++) {
                Param param = parameters[i].getAnnotation(Param.class);
                String source = i - 1 >= args.length ? null
                    : param.wildcard() ? String.join(" ", Arrays.copyOfRange(args, i - 1, args.length)) : args[i - 1];
                if (source == null || source.isEmpty()) {
                    if (param.defaultValue().isEmpty()) {
                        sender.sendMessage(usage());
                        return;
                    }
                    source = param.defaultValue();
                }
                values[i] = transform(sender, parameters[i].getType(), source);
                if (values[i] == null) {
                    return;
                }
            }
            try {
                method.invoke(null, values);
            } catch (InvocationTargetException | IllegalAccessException e) {
                sender.sendMessage("\u00a7cAn error occurred while running this command.");
                plugin.getLogger().log(Level.SEVERE, "Error in /" + String.join(" ", words),
                    e instanceof InvocationTargetException ? e.getCause() : e);
            }
        }
    }

    /** The server command of one label; it hands each line to the matching command method. */
    private static final class Label extends org.bukkit.command.Command {
        private Label(String name) {
            super(name);
        }

        @Override
        public boolean execute(CommandSender sender, String label, String[] args) {
            Node node = find(getName(), args);
            if (node != null) {
                node.execute(sender, args);
                return true;
            }
            NODES.stream().filter(other -> other.words[0].equalsIgnoreCase(getName()))
                .forEach(other -> sender.sendMessage(other.usage()));
            return true;
        }

        @Override
        public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
            int typed = args.length - 1;
            String partial = args[typed];
            Set<String> completions = new LinkedHashSet<>();
            for (Node node : NODES) {
                if (node.words.length - 1 > typed) {
                    if (node.begins(getName(), args, typed) && node.words[typed + 1].toLowerCase().startsWith(partial.toLowerCase())) {
                        completions.add(node.words[typed + 1]);
                    }
                } else if (find(getName(), Arrays.copyOf(args, typed)) == node) {
                    Class<?>[] types = node.method.getParameterTypes();
                    int parameter = typed - (node.words.length - 1) + 1;
                    if (parameter < types.length) {
                        completions.addAll(complete(sender, types[parameter], partial));
                    }
                }
            }
            return new ArrayList<>(completions);
        }
    }
}
