package com.solbelix.compat;

import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress;

/**
 * Version-tolerant references to {@link PokedexEntryProgress} entries.
 * Cobblemon versions name these enum constants differently; resolving them by name keeps
 * the mod binary-compatible across versions.
 *
 * <p>Aliases are tried in order; the first one that exists is used.
 */
public final class PokedexProgressCompat {

    private PokedexProgressCompat() {
    }

    /** UNREGISTERED or NONE, whichever exists. */
    public static final PokedexEntryProgress NONE = resolve("UNREGISTERED", "NONE");

    /** SEEN or ENCOUNTERED, whichever exists. */
    public static final PokedexEntryProgress SEEN = resolve("SEEN", "ENCOUNTERED");

    /** OWNED or CAUGHT, whichever exists. */
    public static final PokedexEntryProgress OWNED = resolve("OWNED", "CAUGHT");

    /**
     * Names are tried in order, and the first constant that exists wins. If none exists, class
     * initialization fails, which fails every use of this class.
     */
    private static PokedexEntryProgress resolve(String... names) {
        for (String name : names) {
            try {
                // valueOf throws IllegalArgumentException for a name this version lacks, so the
                // next alias is tried.
                return PokedexEntryProgress.valueOf(name);
            } catch (IllegalArgumentException ignored) {
                // try next alias
            }
        }
        throw new IllegalStateException("PokedexEntryProgress: none of " + String.join("/", names)
                + " exist on this Cobblemon version");
    }
}
