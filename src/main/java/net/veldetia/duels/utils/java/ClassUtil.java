/*
 * Finds the classes directly inside one package by listing the plug-in's own code source, then
 * loads each one and registers the concrete Listener classes with Bukkit. getClassNames turns file
 * or jar entry paths into binary class names, and loadListenersFromPackage loads them through the
 * plug-in's class loader. DuelPlugin's instance must be set before this runs.
 */
package net.veldetia.duels.utils.java;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.zip.ZipEntry;

import net.veldetia.duels.DuelPlugin;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

public class ClassUtil {

    /**
     * Registers every Listener class of the package (not its subpackages) with a new instance of it, whether the
     * plug-in runs from its jar or from a classes folder.
     */
    public void loadListenersFromPackage(String packageName) {
        DuelPlugin plugin = DuelPlugin.getInstance();

        for (String className : getClassNames(packageName)) {
            try {
                // Loading with initialization runs static initializers. A missing class or a
                // missing no-argument constructor is a ReflectiveOperationException, so it is
                // logged and the loop goes on to the next name.
                Class<?> clazz = Class.forName(className, true, DuelPlugin.class.getClassLoader());
                if (Listener.class.isAssignableFrom(clazz) && !clazz.isInterface()
                        && !Modifier.isAbstract(clazz.getModifiers())) {
                    Listener listener = (Listener) clazz.getDeclaredConstructor().newInstance();
                    Bukkit.getPluginManager().registerEvents(listener, plugin);
                }
            } catch (ReflectiveOperationException e) {
                plugin.getLogger().log(Level.SEVERE, "Could not load listener " + className, e);
            }
        }
    }

    private List<String> getClassNames(String packageName) {
        String path = packageName.replace('.', '/');
        List<String> files = new ArrayList<>();

        try {
            // The code source is the jar when packaged or a classes directory otherwise; toURI
            // turns escaped characters such as spaces back into a usable path.
            File source = new File(DuelPlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (source.isDirectory()) {
                String[] names = new File(source, path).list();
                if (names != null) {
                    for (String name : names) {
                        files.add(path + "/" + name);
                    }
                }
            } else {
                try (JarFile jar = new JarFile(source)) {
                    // Keeps only entries one level below the package: for
                    // net/veldetia/duels/utils, utils/MenuListener.class passes, while
                    // utils/bukkit/CC.class and the utils/bukkit/ directory entry fail because a
                    // second slash follows the prefix.
                    jar.stream().map(ZipEntry::getName)
                            .filter(name -> name.startsWith(path + "/") && name.indexOf('/', path.length() + 1) < 0)
                            .forEach(files::add);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not list the classes of " + packageName, e);
        }

        List<String> classNames = new ArrayList<>();
        for (String file : files) {
            if (file.endsWith(".class")) {
                // net/veldetia/duels/utils/MenuListener.class becomes
                // net.veldetia.duels.utils.MenuListener; nested Outer$Inner files pass as well.
                classNames.add(file.substring(0, file.length() - ".class".length()).replace('/', '.'));
            }
        }
        return classNames;
    }
}
