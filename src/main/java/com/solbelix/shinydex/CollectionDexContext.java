package com.solbelix.shinydex;

/**
 * Client-side current Collection Dex mode while the Pokédex GUI is open.
 */
public final class CollectionDexContext {

    /**
     * Static client state, set by PokedexGUIMixin and reset to NONE on close.
     */
    private static CollectionDexMode mode = CollectionDexMode.NONE;

    private CollectionDexContext() {}

    public static CollectionDexMode getMode() {
        return mode;
    }

    public static void setMode(CollectionDexMode next) {
        // Null is stored as NONE, so getMode never returns null.
        mode = next == null ? CollectionDexMode.NONE : next;
    }

    public static boolean isActive() {
        return mode.isCollection();
    }
}
