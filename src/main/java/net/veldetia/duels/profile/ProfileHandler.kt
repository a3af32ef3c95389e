/*
 * Caches loaded profiles in a concurrent map keyed by UUID, loading stats on request and saving
 * them on removal.
 */
package net.veldetia.duels.profile

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class ProfileHandler {

    private val profiles = ConcurrentHashMap<UUID, Profile>()

    fun getProfile(uuid: UUID): Profile? {
        return profiles[uuid]
    }

    fun loadProfile(uuid: UUID, name: String): Profile {
        val profile = Profile(uuid, name)
        // Stored before load runs, so getProfile can return this profile while its counters are
        // still zero.
        profiles[uuid] = profile
        profile.load()
        return profile
    }

    fun unloadProfile(uuid: UUID) {
        val profile = profiles[uuid]
        profile?.save()
        profiles.remove(uuid)
    }
}
