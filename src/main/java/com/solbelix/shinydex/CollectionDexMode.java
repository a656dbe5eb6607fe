/*
 * Enumerates the Collection Dexes, each tying a dex id to the attachment that stores its caught
 * set, plus forceShiny and forceAlphaAspect flags. fromDexId maps a selected dex id back to its
 * constant.
 */
package com.solbelix.shinydex;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * The Collection Dex the player is currently browsing in the Pokédex GUI.
 * {@link #NONE} means no Collection Dex is selected.
 */
public enum CollectionDexMode {
    /**
     * NONE has a null dexId and attachment, so callers must check isCollection before using
     * either.
     */
    NONE(null, null, false, false),
    SHINY(CollectionDexIds.SHINY_DEX, ModAttachments.SHINY_CAUGHT, true, false),
    ALPHA(CollectionDexIds.ALPHA_DEX, ModAttachments.ALPHA_CAUGHT, false, true),
    ALPHA_SHINY(CollectionDexIds.ALPHA_SHINY_DEX, ModAttachments.ALPHA_SHINY_CAUGHT, true, true);

    private final ResourceLocation dexId;
    private final DeferredHolder<AttachmentType<?>, AttachmentType<Set<ResourceLocation>>> attachment;
    private final boolean forceShiny;
    private final boolean forceAlphaAspect;

    CollectionDexMode(
            ResourceLocation dexId,
            DeferredHolder<AttachmentType<?>, AttachmentType<Set<ResourceLocation>>> attachment,
            boolean forceShiny,
            boolean forceAlphaAspect
    ) {
        this.dexId = dexId;
        this.attachment = attachment;
        this.forceShiny = forceShiny;
        this.forceAlphaAspect = forceAlphaAspect;
    }

    public ResourceLocation dexId() {
        return dexId;
    }

    public DeferredHolder<AttachmentType<?>, AttachmentType<Set<ResourceLocation>>> attachment() {
        return attachment;
    }

    public boolean forceShiny() {
        return forceShiny;
    }

    public boolean forceAlphaAspect() {
        return forceAlphaAspect;
    }

    public boolean isCollection() {
        return this != NONE;
    }

    /**
     * Linear scan over the constants; NONE is skipped because its id is null, and a null or
     * unmatched id returns NONE, e.g. solbelix:alpha gives ALPHA but cobblemon:national gives
     * NONE.
     */
    public static CollectionDexMode fromDexId(ResourceLocation dexId) {
        if (dexId == null) return NONE;
        for (CollectionDexMode mode : values()) {
            if (mode.dexId != null && mode.dexId.equals(dexId)) return mode;
        }
        return NONE;
    }
}
