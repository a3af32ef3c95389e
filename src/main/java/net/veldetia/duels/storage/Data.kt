package net.veldetia.duels.storage

import java.io.File

import net.veldetia.duels.DuelPlugin

/**
 * One YAML file a record under the plug-in's data folder: data/arenas, data/ladders and data/players, each file named
 * by the record's uuid. DuelPlugin builds this before onEnable sets instance, so the folder is found when a file is
 * asked for, not when this is built.
 */
class Data {

    fun getArenaYaml(uuid: String): Yaml = Yaml(File(folder("arenas"), "$uuid.yml"))

    fun getArenaYamls(): List<Yaml> = getYamls("arenas")

    fun getLadderYaml(uuid: String): Yaml = Yaml(File(folder("ladders"), "$uuid.yml"))

    fun getLadderYamls(): List<Yaml> = getYamls("ladders")

    fun getPlayerYaml(uuid: String): Yaml = Yaml(File(folder("players"), "$uuid.yml"))

    private fun folder(kind: String): File = File(DuelPlugin.instance.dataFolder, "data" + File.separator + kind)

    // Sorted by file name, so every start reads the records in the same order.
    private fun getYamls(kind: String): List<Yaml> {
        val files = folder(kind).listFiles { file -> file.name.endsWith(".yml") } ?: return emptyList()
        return files.sortedBy { it.name }.map { Yaml(it) }
    }
}
