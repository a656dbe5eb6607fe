// Stand-in for Cobblemon's PokemonStoreManager (not served here): each player's party and PC.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

public class PokemonStoreManager {
    private final Map<UUID, PlayerPartyStore> parties = new ConcurrentHashMap<>();
    private final Map<UUID, PCStore> pcs = new ConcurrentHashMap<>();

    public PlayerPartyStore getParty(ServerPlayer player) {
        // Each party here starts empty and is never loaded from or saved to disk, unlike
        // Cobblemon, which keeps player storage in files.
        return parties.computeIfAbsent(player.getUUID(), PlayerPartyStore::new);
    }

    public PCStore getPC(ServerPlayer player) {
        return pcs.computeIfAbsent(player.getUUID(), PCStore::new);
    }
}
