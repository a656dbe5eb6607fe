/*
 * Keeps the static CollectionDexContext mode in step with the region selected in Cobblemon's
 * Pokedex screen, and replaces the screen's seen and owned counts while a Collection Dex is shown.
 * Three hooks read availableRegions[selectedRegionIndex] through refreshCollectionContext and map
 * it with CollectionDexMode.fromDexId. Closing the screen resets the mode to NONE.
 */
package com.solbelix.mixin;

import com.cobblemon.mod.common.client.gui.pokedex.PokedexGUI;
import com.solbelix.shinydex.CollectionDexClient;
import com.solbelix.shinydex.CollectionDexContext;
import com.solbelix.shinydex.CollectionDexMode;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Wires the shared {@link CollectionDexContext} to Cobblemon's in-game Pokedex.
 *
 * <p>{@code updateFilters} and {@code updatePokedexRegion} refresh the context from
 * {@code selectedRegionIndex}, and {@code updatePokemonCounts} is cancelled for Collection Dexes
 * so the displayed counts reflect the selected dex's caught set.
 */
@Mixin(value = PokedexGUI.class, remap = false)
public abstract class PokedexGUIMixin {

    @Shadow private List<ResourceLocation> availableRegions;
    @Shadow private int selectedRegionIndex;
    @Shadow private String seenCount;
    @Shadow private String ownedCount;

    @Inject(method = "updateFilters", at = @At("HEAD"))
    private void collectiondex$updateFilters(boolean init, CallbackInfo ci) {
        refreshCollectionContext();
    }

    /**
     * Injected at TAIL so the mode is read after the original body has run, from the
     * selectedRegionIndex that body left behind.
     */
    @Inject(method = "updatePokedexRegion", at = @At("TAIL"))
    private void collectiondex$updateRegionTail(boolean nextIndex, CallbackInfo ci) {
        refreshCollectionContext();
    }

    /**
     * Refreshes first so the count below uses the current mode; for a Collection Dex the original
     * count logic is cancelled, otherwise it runs unchanged.
     */
    @Inject(method = "updatePokemonCounts", at = @At("HEAD"), cancellable = true)
    private void collectiondex$updatePokemonCounts(CallbackInfo ci) {
        refreshCollectionContext();
        if (!CollectionDexContext.isActive()) return;

        // Both counts show the caught total zero-padded to at least four digits, e.g. 7 becomes
        // 0007 while 12345 stays 12345.
        String padded = String.format("%04d", CollectionDexClient.countCaught());
        this.seenCount  = padded;
        this.ownedCount = padded;
        ci.cancel();
    }

    @Inject(method = "onClose", at = @At("HEAD"))
    private void collectiondex$onClose(CallbackInfo ci) {
        // Clears the static mode so it does not stay set after this screen is gone.
        CollectionDexContext.setMode(CollectionDexMode.NONE);
    }

    private void refreshCollectionContext() {
        // An empty or missing region list, or an index outside it, falls back to NONE instead of
        // throwing; a dex id that matches no Collection Dex, such as cobblemon:national, also
        // yields NONE through fromDexId.
        if (this.availableRegions == null || this.availableRegions.isEmpty() ||
            this.selectedRegionIndex < 0 || this.selectedRegionIndex >= this.availableRegions.size()) {
            CollectionDexContext.setMode(CollectionDexMode.NONE);
            return;
        }

        ResourceLocation current = this.availableRegions.get(this.selectedRegionIndex);
        CollectionDexContext.setMode(CollectionDexMode.fromDexId(current));
    }
}
