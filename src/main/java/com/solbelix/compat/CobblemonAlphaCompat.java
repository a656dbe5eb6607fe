/*
 * Looks up a no-argument isAlpha method on Cobblemon's Pokemon once, at class load, and calls it
 * reflectively, so this works whether or not that method exists. A missing method, null Pokemon,
 * failed call or non-Boolean result all read as not alpha.
 */
package com.solbelix.compat;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.lang.reflect.Method;

public final class CobblemonAlphaCompat {

    private static final Method IS_ALPHA = resolveIsAlpha();

    private CobblemonAlphaCompat() {}

    public static boolean isAlphaAvailable() {
        return IS_ALPHA != null;
    }

    public static boolean isAlpha(Pokemon pokemon) {
        if (pokemon == null || IS_ALPHA == null) {
            return false;
        }
        try {
            Object result = IS_ALPHA.invoke(pokemon);
            return result instanceof Boolean b && b;
        } catch (ReflectiveOperationException ex) {
            return false;
        }
    }

    private static Method resolveIsAlpha() {
        try {
            return Pokemon.class.getMethod("isAlpha");
        } catch (NoSuchMethodException ex) {
            return null;
        }
    }
}
