// Stand-in for Cobblemon's PCStore (not served here).
package com.cobblemon.mod.common.api.storage.pc;

import com.cobblemon.mod.common.api.storage.PokemonStore;

import java.util.UUID;

public class PCStore extends PokemonStore {
    public PCStore(UUID uuid) {
        super(uuid);
    }
}
