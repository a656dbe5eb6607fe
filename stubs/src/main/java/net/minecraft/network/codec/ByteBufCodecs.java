// Stand-in for Minecraft's ByteBufCodecs (not served here): builds the collection codec the mod declares.
package net.minecraft.network.codec;

import java.util.Collection;
import java.util.function.IntFunction;

public final class ByteBufCodecs {
    private ByteBufCodecs() {}

    public static <B, V, C extends Collection<V>> StreamCodec<B, C> collection(IntFunction<C> factory, StreamCodec<? super B, V> element) {
        return new StreamCodec<>() { };
    }
}
