/*
 * Builds the mod's NeoForge config spec in a static initializer and exposes its values through
 * getters that fall back to hard-coded defaults until SPEC is loaded. Code that reads before the
 * file is loaded gets 6.0 for any multiplier, 64 blocks, 1000 species and true. Keys defined
 * before a push sit at the top level, while the egg multiplier and the advancement settings sit in
 * the "cobbreeding" and "advancement" sections. migrateLegacyMultiplier, driven by a config load
 * or reload event, copies the old single multiplier into the four per-source keys once and then
 * sets a flag so that later loads skip it.
 */
package com.solbelix.config;

import com.solbelix.SolbeLix;
import com.electronwill.nightconfig.core.CommentedConfig;

import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.slf4j.Logger;

// NeoForge Configuration Handling
public final class ModConfig {
    private static final Logger LOGGER = SolbeLix.LOGGER;

    // Prepare Configuration Specification
    public static final ModConfigSpec SPEC;

    // Shiny chance (1/x denominator) is divided by multiplier; higher = more chances.
    public static final ModConfigSpec.DoubleValue MULTIPLIER_NATURAL;
    public static final ModConfigSpec.DoubleValue MULTIPLIER_FISHING;
    public static final ModConfigSpec.DoubleValue MULTIPLIER_SNACK;
    /**
     * Defined inside the "cobbreeding" section, so its key in the file is
     * cobbreeding.multiplierEgg rather than a top-level name.
     */
    public static final ModConfigSpec.DoubleValue MULTIPLIER_EGG;
    // Aura detection radius in blocks (used by both wild + egg-lay paths).
    public static final ModConfigSpec.DoubleValue AURA_RANGE;

    /**
     * Range is 1 to 10000 and it is read through getRequiredSeenSpecies.
     */
    public static final ModConfigSpec.IntValue REQUIRED_SEEN_SPECIES;
    public static final ModConfigSpec.BooleanValue GRANT_CHARM_ON_ADVANCEMENT;

    // Legacy single multiplier (pre-1.2.1). Migrated once into the four per-source keys.
    public static final ModConfigSpec.DoubleValue LEGACY_MULTIPLIER;
    /**
     * Only migrateLegacyMultiplier reads and sets this flag.
     */
    public static final ModConfigSpec.BooleanValue MULTIPLIERS_SPLIT_MIGRATED;

    // Defaults (used early when SPEC not yet loaded)
    private static final double DEFAULT_MULTIPLIER = 6.0;
    /**
     * Each default is also passed to its define call, so an untouched file gives the same values
     * after loading as these constants give before.
     */
    private static final double DEFAULT_AURA_RANGE = 64.0;
    private static final int     DEFAULT_REQUIRED_SEEN = 1000;
    private static final boolean DEFAULT_GRANT_CHARM = true;

    static {
        // Definition order matters: every value defined between a push and its matching pop lands
        // in that named section, and all others land at the top level.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.comment("Shiny Charm settings");

        // The lower bound of 1.0 keeps the denominator from ever growing, so a multiplier can only
        // keep or raise the shiny chance.
        MULTIPLIER_NATURAL = builder
                .comment(
                        "Shiny chance multiplier for naturally spawning Pokémon (PlayerSpawner / habitats / default).",
                        "Cobblemon shinyRate is a 1/x denominator; this divides that denominator (e.g. 8192 / 6).",
                        "Default 6.0."
                )
                .defineInRange("multiplierNatural", DEFAULT_MULTIPLIER, 1.0, 10000.0);

        MULTIPLIER_FISHING = builder
                .comment(
                        "Shiny chance multiplier for Pokémon obtained by fishing.",
                        "Default 6.0."
                )
                .defineInRange("multiplierFishing", DEFAULT_MULTIPLIER, 1.0, 10000.0);

        MULTIPLIER_SNACK = builder
                .comment(
                        "Shiny chance multiplier for Pokémon spawned by Poke Snacks.",
                        "Default 6.0."
                )
                .defineInRange("multiplierSnack", DEFAULT_MULTIPLIER, 1.0, 10000.0);

        // Limited to 8 to 256 blocks.
        AURA_RANGE = builder
                .comment(
                        "Blocks around the spawn-cause / Pasture where another charm bearer also counts.",
                        "Used for wild/fishing aura and Cobbreeding egg shiny rolls at lay time."
                )
                .defineInRange("auraRange", DEFAULT_AURA_RANGE, 8.0, 256.0);

        LEGACY_MULTIPLIER = builder
                .comment(
                        "DEPRECATED (pre-1.2.1). If multipliersSplitMigrated is false, this value is copied into",
                        "multiplierNatural / multiplierFishing / multiplierSnack / cobbreeding.multiplierEgg once,",
                        "then ignored. Prefer editing the four per-source keys."
                )
                .defineInRange("multiplier", DEFAULT_MULTIPLIER, 1.0, 10000.0);

        // The flag defaults to false, so a new file also runs the migration once: it copies the
        // legacy default 6.0 into four keys that already hold 6.0, then stores true.
        MULTIPLIERS_SPLIT_MIGRATED = builder
                .comment("Internal: true after the legacy multiplier has been copied into the per-source keys.")
                .define("multipliersSplitMigrated", false);

        builder.comment("Cobbreeding soft-dependency — ignored if Cobbreeding is not loaded.");
        // Opens the section that the migration later writes to by the dotted path
        // "cobbreeding.multiplierEgg".
        builder.push("cobbreeding");
        MULTIPLIER_EGG = builder
                .comment(
                        "Shiny chance multiplier for Cobbreeding eggs at Pasture lay time.",
                        "Ignored when Cobbreeding is not present. Default 6.0."
                )
                .defineInRange("multiplierEgg", DEFAULT_MULTIPLIER, 1.0, 10000.0);
        builder.pop();

        builder.push("advancement");

        REQUIRED_SEEN_SPECIES = builder.comment(
                        "Minimum distinct Pokédex species marked as seen (SEEN/OWNED on Cobblemon 1.8+;",
                        "ENCOUNTERED/CAUGHT on 1.6–1.7) required to complete the \"Gotta catch em all\" / \"Attrapez les tous\" advancement.",
                        "Default 1000."
                )
                .defineInRange("requiredSeenSpecies", DEFAULT_REQUIRED_SEEN, 1, 10000);

        GRANT_CHARM_ON_ADVANCEMENT = builder.comment(
                        "If true, grants one Shiny Charm when the advancement completes.",
                        "Set to false when using the FTB Quests chapter reward to avoid a duplicate charm."
                )
                .define("grantCharmOnAdvancement", DEFAULT_GRANT_CHARM);

        builder.pop();

        // Each static final field above is assigned exactly once in this block, before the spec is
        // built from them.
        SPEC = builder.build();
    }

    private ModConfig() { }

    /**
     * A null source is read as NATURAL, and before loading every source gets 6.0; once loaded, EGG
     * with multiplierEgg = 12 returns 12.
     */
    public static double getMultiplier(ShinySpawnSource source) {
        if (!SPEC.isLoaded()) return DEFAULT_MULTIPLIER;
        // The switch covers all four enum constants, so it needs no default branch.
        return switch (source == null ? ShinySpawnSource.NATURAL : source) {
            case NATURAL -> MULTIPLIER_NATURAL.get();
            case FISHING -> MULTIPLIER_FISHING.get();
            case SNACK -> MULTIPLIER_SNACK.get();
            case EGG -> MULTIPLIER_EGG.get();
        };
    }

    public static double getAuraRange() {
        return SPEC.isLoaded() ? AURA_RANGE.get() : DEFAULT_AURA_RANGE;
    }

    public static int getRequiredSeenSpecies() {
        return SPEC.isLoaded() ? REQUIRED_SEEN_SPECIES.get() : DEFAULT_REQUIRED_SEEN;
    }

    public static boolean grantCharmOnAdvancement() {
        return SPEC.isLoaded() ? GRANT_CHARM_ON_ADVANCEMENT.get() : DEFAULT_GRANT_CHARM;
    }

    // Copies legacy multiplier into the four keys once at load/reload.
    public static void migrateLegacyMultiplier(ModConfigEvent event) {
        net.neoforged.fml.config.ModConfig modConfig = event.getConfig();
        // The event is handled only when it concerns this spec; any other config of the mod
        // returns here.
        if (modConfig.getSpec() != SPEC) return;

        IConfigSpec.ILoadedConfig loaded = modConfig.getLoadedConfig();
        // The per-source values can only be read and set once the config is loaded, so the method
        // stops early before that.
        if (loaded == null || !SPEC.isLoaded()) return;

        // Once the flag is true, later reloads leave edited per-source keys alone instead of
        // copying the legacy value over them again.
        if (Boolean.TRUE.equals(MULTIPLIERS_SPLIT_MIGRATED.get())) return;

        double legacy = LEGACY_MULTIPLIER.get();
        MULTIPLIER_NATURAL.set(legacy);
        MULTIPLIER_FISHING.set(legacy);
        MULTIPLIER_SNACK.set(legacy);
        MULTIPLIER_EGG.set(legacy);
        MULTIPLIERS_SPLIT_MIGRATED.set(true);

        // The same values are also written into the raw loaded config by path, and the egg key
        // uses its section-qualified path.
        CommentedConfig commented = loaded.config();
        if (commented != null) {
            commented.set("multiplierNatural", legacy);
            commented.set("multiplierFishing", legacy);
            commented.set("multiplierSnack", legacy);
            commented.set("cobbreeding.multiplierEgg", legacy);
            commented.set("multipliersSplitMigrated", true);
        }
        // A failed save is logged and the in-memory values and flag stay set, but the file keeps
        // its old flag, so the next load runs the copy again.
        try {
            loaded.save();
        } catch (Throwable t) {
            LOGGER.warn("Legacy multiplier migrated in-memory but save failed: {}", t.toString());
        }
        // This is logged even when the save failed.
        LOGGER.info("Migrated legacy shiny charm multiplier {} into multiplierNatural/Fishing/Snack and cobbreeding.multiplierEgg", legacy);
    }
}
