// Stand-in for the Bukkit 1.8 server API (not the real server). The plugin manager delivers an event to every handler
// of its class or a superclass, so HandlerList carries nothing here; the cancelled flag counts only where the event
// is Cancellable.
package org.bukkit.event;

public abstract class Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private boolean cancelled;

    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
