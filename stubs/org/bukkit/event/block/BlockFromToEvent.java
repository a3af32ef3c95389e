// Stand-in for the Bukkit 1.8 server API (not the real server): no block forms or liquid flows on this server.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;

public class BlockFromToEvent extends BlockEvent implements Cancellable {
    public BlockFromToEvent(Block block) {
        super(block);
    }
}
