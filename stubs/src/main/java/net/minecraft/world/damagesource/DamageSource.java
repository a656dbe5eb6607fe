// Stand-in for Minecraft's DamageSource (not served here): what a death was caused by.
package net.minecraft.world.damagesource;

public record DamageSource(String type) {
}
