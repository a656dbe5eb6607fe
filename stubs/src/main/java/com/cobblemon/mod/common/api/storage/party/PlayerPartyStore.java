// Stand-in for Cobblemon's PlayerPartyStore (not served here).
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.api.storage.PokemonStore;

import java.util.UUID;

public class PlayerPartyStore extends PokemonStore {
    public PlayerPartyStore(UUID uuid) {
        super(uuid);
    }
}
