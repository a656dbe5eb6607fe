// Stand-in for Minecraft's ContextAwarePredicate (not served here): only named by trigger instances.
package net.minecraft.advancements.critereon;

public class ContextAwarePredicate {
}
