package com.solbelix.shinydex;

/** Legacy client shim retained for older call sites. New code should use {@link CollectionDexContext}. */
@Deprecated
public final class ShinyDexClientContext {

    private ShinyDexClientContext() {}

    /**
     * True for any collection mode, not only SHINY.
     */
    public static boolean isActive() {
        return CollectionDexContext.isActive();
    }

    public static void setActive(boolean active) {
        // False clears any mode, including the alpha ones.
        CollectionDexContext.setMode(active ? CollectionDexMode.SHINY : CollectionDexMode.NONE);
    }
}
