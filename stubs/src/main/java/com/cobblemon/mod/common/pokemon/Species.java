// Stand-in for Cobblemon's Species (not served here).
package com.cobblemon.mod.common.pokemon;

import net.minecraft.resources.ResourceLocation;

public record Species(ResourceLocation getResourceIdentifier) {
}
