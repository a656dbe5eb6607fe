// Stand-in for Minecraft's BlockState (not served here): only named by a mixin handler.
package net.minecraft.world.level.block.state;

public class BlockState {
}
