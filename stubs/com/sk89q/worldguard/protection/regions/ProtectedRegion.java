// Stand-in for the WorldGuard plug-in (not the real one): a named region; ids are kept in lower case.
package com.sk89q.worldguard.protection.regions;

public abstract class ProtectedRegion {
    private final String id;

    protected ProtectedRegion(String id) {
        this.id = id.toLowerCase();
    }

    public String getId() {
        return id;
    }

    public abstract boolean contains(int x, int y, int z);
}
