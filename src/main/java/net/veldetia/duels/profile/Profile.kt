/*
 * Holds one player's win, loss and kill counters, read from and written back to that player's YAML
 * data, which is looked up by the UUID string.
 */
package net.veldetia.duels.profile

import net.veldetia.duels.DuelPlugin
import java.util.UUID

data class Profile(val uuid: UUID, val name: String) {

    /**
     * Counters start at zero and keep that value until load runs.
     */
    var wins: Int = 0
    var losses: Int = 0
    var kills: Int = 0

    fun load() {
        val yaml = DuelPlugin.instance.data.getPlayerYaml(uuid.toString())
        this.wins = yaml.getInteger("wins")
        this.losses = yaml.getInteger("losses")
        this.kills = yaml.getInteger("kills")
    }

    fun save() {
        val yaml = DuelPlugin.instance.data.getPlayerYaml(uuid.toString())
        yaml.set("wins", this.wins)
        yaml.set("losses", this.losses)
        yaml.set("kills", this.kills)
        yaml.save()
    }
}
