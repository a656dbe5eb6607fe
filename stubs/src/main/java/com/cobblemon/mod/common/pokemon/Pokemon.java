// Stand-in for Cobblemon's Pokemon (not served here): species, shiny, alpha, original trainer, owner and entity.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class Pokemon {
    private Species species;
    private boolean shiny;
    private boolean alpha;
    private String originalTrainer;
    private UUID ownerUUID;
    private PokemonEntity entity;

    public Species getSpecies() {
        return species;
    }

    public void setSpecies(Species species) {
        this.species = species;
    }

    public boolean getShiny() {
        return shiny;
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
    }

    public boolean isAlpha() {
        return alpha;
    }

    public void setAlpha(boolean alpha) {
        this.alpha = alpha;
    }

    public String getOriginalTrainer() {
        return originalTrainer;
    }

    public void setOriginalTrainer(String originalTrainer) {
        this.originalTrainer = originalTrainer;
    }

    public void setOwnerUUID(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    /** The owner while online on the running server, else null. */
    public ServerPlayer getOwnerPlayer() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null || ownerUUID == null ? null : server.getPlayerList().getPlayer(ownerUUID);
    }

    public PokemonEntity getEntity() {
        return entity;
    }

    public void setEntity(PokemonEntity entity) {
        this.entity = entity;
    }
}
