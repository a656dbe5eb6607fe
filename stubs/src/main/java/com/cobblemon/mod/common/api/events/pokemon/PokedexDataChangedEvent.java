// Stand-in for Cobblemon's PokedexDataChangedEvent (not served here).
package com.cobblemon.mod.common.api.events.pokemon;

import java.util.UUID;

/**
 * Carries only the player UUID, unlike Cobblemon's event.
 */
public abstract class PokedexDataChangedEvent {
    private final UUID playerUUID;

    protected PokedexDataChangedEvent(UUID playerUUID) {
        this.playerUUID = playerUUID;
    }

    public UUID getPlayerUUID() {
        return playerUUID;
    }

    public static class Post extends PokedexDataChangedEvent {
        public Post(UUID playerUUID) {
            super(playerUUID);
        }
    }
}
