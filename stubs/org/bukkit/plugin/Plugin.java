// Stand-in for the Bukkit 1.8 server API (not the real server).
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

public interface Plugin {
    String getName();

    Logger getLogger();

    File getDataFolder();

    void onEnable();

    void onDisable();
}
