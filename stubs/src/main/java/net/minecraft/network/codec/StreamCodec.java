// Stand-in for Minecraft's StreamCodec (not served here): network codecs are only carried, as nothing is sent.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
}
