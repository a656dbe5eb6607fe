// Stand-in for Cobblemon's PlayerDataStoreManager (not served here): each player's Pokédex data.
package com.cobblemon.mod.common.api.storage.player;

import com.cobblemon.mod.common.api.pokedex.PokedexManager;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

public class PlayerDataStoreManager {
    private final Map<UUID, PokedexManager> pokedexes = new ConcurrentHashMap<>();

    public PokedexManager getPokedexData(ServerPlayer player) {
        // Pokédex data here starts empty and is never loaded or saved.
        return pokedexes.computeIfAbsent(player.getUUID(), PokedexManager::new);
    }
}
