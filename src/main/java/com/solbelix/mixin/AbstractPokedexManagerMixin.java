/*
 * Overrides Cobblemon's Pokédex progress queries while the collection dex is active, so that the
 * Pokédex reflects only the species the client has caught. Each injection runs at the head of its
 * target and, when it applies, sets a return value that cancels the original method; otherwise the
 * original runs. Knowledge queries answer OWNED or NONE, and form queries answer every form of a
 * caught species or none. In collection mode, shiny states and aspects can be forced for caught
 * species. The active flag and mode come from CollectionDexContext, and caught species come from
 * CollectionDexClient.
 */
package com.solbelix.mixin;

import com.cobblemon.mod.common.api.pokedex.AbstractPokedexManager;
import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress;
import com.cobblemon.mod.common.api.pokedex.entry.PokedexEntry;
import com.cobblemon.mod.common.api.pokedex.entry.PokedexForm;
import com.solbelix.compat.PokedexProgressCompat;
import com.solbelix.shinydex.CollectionDexClient;
import com.solbelix.shinydex.CollectionDexContext;
import com.solbelix.shinydex.CollectionDexMode;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AbstractPokedexManager.class, remap = false)
public abstract class AbstractPokedexManagerMixin {

    @Inject(method = "getHighestKnowledgeFor",
            at = @At("HEAD"), cancellable = true)
    private void collectiondex$getHighestKnowledgeFor(PokedexEntry entry,
            CallbackInfoReturnable<PokedexEntryProgress> cir) {
        // A null entry falls through to the original method rather than being answered here.
        if (!CollectionDexContext.isActive() || entry == null) return;
        if (CollectionDexClient.hasCaught(entry.getSpeciesId())) {
            cir.setReturnValue(PokedexProgressCompat.OWNED);
        } else {
            cir.setReturnValue(PokedexProgressCompat.NONE);
        }
    }

    @Inject(method = "getHighestKnowledgeForSpecies",
            at = @At("HEAD"), cancellable = true)
    private void collectiondex$getHighestKnowledgeForSpecies(ResourceLocation pokemonId,
            CallbackInfoReturnable<PokedexEntryProgress> cir) {
        if (!CollectionDexContext.isActive()) return;
        if (CollectionDexClient.hasCaught(pokemonId)) {
            cir.setReturnValue(PokedexProgressCompat.OWNED);
        } else {
            cir.setReturnValue(PokedexProgressCompat.NONE);
        }
    }

    @Inject(method = "getKnowledgeForSpecies",
            at = @At("HEAD"), cancellable = true)
    private void collectiondex$getKnowledgeForSpecies(ResourceLocation speciesId,
            CallbackInfoReturnable<PokedexEntryProgress> cir) {
        if (!CollectionDexContext.isActive()) return;
        if (CollectionDexClient.hasCaught(speciesId)) {
            cir.setReturnValue(PokedexProgressCompat.OWNED);
        } else {
            cir.setReturnValue(PokedexProgressCompat.NONE);
        }
    }

    @Inject(method = "getEncounteredForms",
            at = @At("HEAD"), cancellable = true)
    private void collectiondex$getEncounteredForms(PokedexEntry entry,
            CallbackInfoReturnable<List<PokedexForm>> cir) {
        remapForms(entry, cir);
    }

    @Inject(method = "getCaughtForms",
            at = @At("HEAD"), cancellable = true)
    private void collectiondex$getCaughtForms(PokedexEntry entry,
            CallbackInfoReturnable<List<PokedexForm>> cir) {
        remapForms(entry, cir);
    }

    @Inject(method = "getSeenShinyStates", at = @At("HEAD"), cancellable = true)
    private void collectiondex$getSeenShinyStates(PokedexEntry entry, PokedexForm form,
            CallbackInfoReturnable<Set<String>> cir) {
        CollectionDexMode mode = CollectionDexContext.getMode();
        // This query is gated on the mode being a collection mode, not on isActive. Caught species
        // get "shiny" only when the mode forces it, and uncaught species always get an empty set.
        if (!mode.isCollection() || entry == null) return;
        if (!CollectionDexClient.hasCaught(entry.getSpeciesId())) {
            cir.setReturnValue(Collections.emptySet());
            return;
        }
        if (mode.forceShiny()) {
            cir.setReturnValue(Set.of("shiny"));
        } else {
            cir.setReturnValue(Collections.emptySet());
        }
    }

    @Inject(method = "getSeenAspects", at = @At("HEAD"), cancellable = true)
    private void collectiondex$getSeenAspects(PokedexEntry entry,
            CallbackInfoReturnable<Set<String>> cir) {
        CollectionDexMode mode = CollectionDexContext.getMode();
        if (!mode.isCollection() || entry == null) return;
        // Without forced alpha aspects, the original method answers even in collection mode; with
        // them, caught species report only the alpha aspect.
        if (mode.forceAlphaAspect()) {
            if (!CollectionDexClient.hasCaught(entry.getSpeciesId())) {
                cir.setReturnValue(Collections.emptySet());
                return;
            }
            Set<String> aspects = new HashSet<>();
            aspects.add("alpha");
            cir.setReturnValue(aspects);
        }
    }

    private static void remapForms(PokedexEntry entry,
            CallbackInfoReturnable<List<PokedexForm>> cir) {
        // Caught species report every form in the entry, so encountered and caught forms match. A
        // null forms list becomes an empty list rather than null.
        if (!CollectionDexContext.isActive() || entry == null) return;
        if (!CollectionDexClient.hasCaught(entry.getSpeciesId())) {
            cir.setReturnValue(Collections.emptyList());
            return;
        }
        List<PokedexForm> forms = entry.getForms();
        cir.setReturnValue(forms != null && !forms.isEmpty() ? forms : Collections.emptyList());
    }
}
