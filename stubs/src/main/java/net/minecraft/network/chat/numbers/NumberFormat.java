// Stand-in for Minecraft's NumberFormat (not served here): only named by the objective.
package net.minecraft.network.chat.numbers;

public interface NumberFormat {
}
