/*
 * Gates the optional Accessories integration behind a cached mod-loaded check and reaches it only
 * through reflection, so the integration class and its Accessories imports load only when that mod
 * is present. init registers the integration, and hasEquippedCharm forwards to it. Any reflective
 * or linkage failure is logged and sets the shared loaded flag to false, so later calls return
 * early instead of retrying.
 */
package com.solbelix.compat;

import com.solbelix.SolbeLix;

import java.lang.reflect.Method;

import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

/**
 * Optional Accessories integration: charm in the necklace slot.
 */
public final class AccessoriesCompat {

    public static final String MOD_ID = "accessories";
    private static final String INTEGRATION =
            "com.solbelix.compat.AccessoriesIntegration";

    /**
     * Boxed so that null means not yet checked. It is set to false after a failed reflective call,
     * which turns every later init and charm check into a no-op.
     */
    private static Boolean loaded;
    private static Method hasEquippedMethod;

    private AccessoriesCompat() {}

    public static boolean isLoaded() {
        if (loaded == null) {
            loaded = ModList.get().isLoaded(MOD_ID);
        }
        return loaded;
    }

    public static void init() {
        if (!isLoaded()) {
            return;
        }
        try {
            Class<?> integration = Class.forName(INTEGRATION);
            integration.getMethod("init").invoke(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            SolbeLix.LOGGER.error("Failed to initialize Accessories integration", e);
            loaded = false;
        }
    }

    public static boolean hasEquippedCharm(Player player) {
        if (!isLoaded()) {
            return false;
        }
        try {
            // The method is looked up once, on the first check after the mod is confirmed loaded,
            // and reused for every later call.
            if (hasEquippedMethod == null) {
                Class<?> integration = Class.forName(INTEGRATION);
                hasEquippedMethod = integration.getMethod("hasEquippedCharm", Player.class);
            }
            return (Boolean) hasEquippedMethod.invoke(null, player);
        } catch (ReflectiveOperationException | LinkageError e) {
            SolbeLix.LOGGER.error("Accessories charm check failed", e);
            loaded = false;
            return false;
        }
    }
}
