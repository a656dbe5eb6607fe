package com.solbelix.config;

/**
 * Where a shiny roll came from. Used to pick the correct per-source multiplier
 * for Cobblemon's shinyRate denominator (higher multiplier = higher shiny chance).
 */
public enum ShinySpawnSource {
    /**
     * Used for null inputs, unrecognised spawners and an empty context.
     */
    NATURAL,
    FISHING,
    SNACK,
    EGG
}
