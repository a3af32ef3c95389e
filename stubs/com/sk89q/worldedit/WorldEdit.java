// Stand-in for the WorldEdit plug-in (not the real one): only its logger, which the plug-in writes to.
package com.sk89q.worldedit;

import java.util.logging.Logger;

public final class WorldEdit {
    public static final Logger logger = Logger.getLogger(WorldEdit.class.getCanonicalName());

    private WorldEdit() {
    }
}
