// Stand-in for Cobblemon's main object (not served here): its config, Pokémon storage and player data.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.storage.PokemonStoreManager;
import com.cobblemon.mod.common.api.storage.player.PlayerDataStoreManager;
import com.cobblemon.mod.common.config.CobblemonConfig;

public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();

    /**
     * The config starts at defaults and is never loaded from disk, unlike Cobblemon's.
     */
    private final CobblemonConfig config = new CobblemonConfig();
    private final PokemonStoreManager storage = new PokemonStoreManager();
    private final PlayerDataStoreManager playerDataManager = new PlayerDataStoreManager();

    private Cobblemon() {}

    public CobblemonConfig getConfig() {
        return config;
    }

    public PokemonStoreManager getStorage() {
        return storage;
    }

    public PlayerDataStoreManager getPlayerDataManager() {
        return playerDataManager;
    }
}
