package net.veldetia.duels.storage

import java.io.File

import org.bukkit.configuration.file.YamlConfiguration

/**
 * One YAML file, read when it exists. The getters return what the file holds, null where a path is missing
 * (getInteger gives 0 and getBoolean false).
 */
class Yaml(private val file: File) {

    private val config = YamlConfiguration.loadConfiguration(file)

    fun set(path: String, value: Any?) = config.set(path, value)

    fun save() = config.save(file)

    fun delete() {
        file.delete()
    }

    fun getString(path: String) = config.getString(path)

    fun getStringList(path: String): List<String> = config.getStringList(path)

    fun getItemStack(path: String) = config.getItemStack(path)

    fun getBoolean(path: String): Boolean = config.getBoolean(path)

    fun getInteger(path: String): Int = config.getInt(path)
}
