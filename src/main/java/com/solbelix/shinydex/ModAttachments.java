/*
 * Registers the per-player attachment types that hold caught species sets, one per Collection Dex,
 * under the solbelix namespace. Each holder is created when the class loads and becomes usable
 * once register has attached the deferred register to the mod event bus.
 */
package com.solbelix.shinydex;

import com.mojang.serialization.Codec;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Data Attachments owned by this mod.
 */
public final class ModAttachments {

    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "solbelix");

    /**
     * Saved as a list of ids and rebuilt into a HashSet on load, so duplicates in saved data
     * collapse and the saved order follows set iteration.
     */
    private static final Codec<Set<ResourceLocation>> SPECIES_SET_CODEC =
            ResourceLocation.CODEC.listOf().xmap(HashSet::new, List::copyOf);

    /** Per-player sets of caught species, one per Collection Dex. */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Set<ResourceLocation>>> SHINY_CAUGHT =
            registerSpeciesSet("shiny_caught");
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Set<ResourceLocation>>> ALPHA_CAUGHT =
            registerSpeciesSet("alpha_caught");
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Set<ResourceLocation>>> ALPHA_SHINY_CAUGHT =
            registerSpeciesSet("alpha_shiny_caught");

    private ModAttachments() {}

    private static DeferredHolder<AttachmentType<?>, AttachmentType<Set<ResourceLocation>>>
            registerSpeciesSet(String name) {
        // Each player starts with a fresh empty HashSet; copyOnDeath carries the set over to the
        // respawned player so progress is kept.
        return ATTACHMENT_TYPES.register(name, () ->
                AttachmentType.<Set<ResourceLocation>>builder(() -> new HashSet<>())
                        .serialize(SPECIES_SET_CODEC)
                        // Synced only to the owning player.
                        .sync((holder, to) -> holder == to,
                                ByteBufCodecs.collection(HashSet::new, ResourceLocation.STREAM_CODEC))
                        .copyOnDeath()
                        .build());
    }

    /**
     * Must be called with the mod event bus during mod construction, before the attachment
     * registry fires, or the holders above never resolve.
     */
    public static void register(IEventBus modEventBus) {
        ATTACHMENT_TYPES.register(modEventBus);
    }
}
