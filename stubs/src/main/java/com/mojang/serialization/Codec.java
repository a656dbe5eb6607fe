// Stand-in for DataFixerUpper's Codec (not served here): encodes to and decodes from plain Java values.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = of(value -> value, plain -> (String) plain);

    /**
     * Encoding here returns a plain object directly, unlike DataFixerUpper, whose codecs encode
     * through DynamicOps into a DataResult that can carry an error.
     */
    Object encode(A value);

    A decode(Object plain);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            @Override
            public Object encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(Object plain) {
                return decoder.apply(plain);
            }
        };
    }

    static <A> Codec<A> unit(A value) {
        return of(ignored -> Map.of(), ignored -> value);
    }

    default Codec<List<A>> listOf() {
        return of(list -> list.stream().map(this::encode).toList(),
                plain -> ((List<?>) plain).stream().map(this::decode).toList());
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> encode(from.apply(value)), plain -> to.apply(decode(plain)));
    }
}
