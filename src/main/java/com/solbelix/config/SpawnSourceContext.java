package com.solbelix.config;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Thread-local, nestable source for shiny rolls. Outside any pushed context, rolls are natural.
 */
public final class SpawnSourceContext {
    /**
     * CURRENT holds the latest pushed source and OUTER the sources it hides, restored as the inner
     * pushes are popped. DEPTH counts pushes, so all are cleared when the outermost push is popped.
     */
    private static final ThreadLocal<ShinySpawnSource> CURRENT = new ThreadLocal<>();
    private static final ThreadLocal<Deque<ShinySpawnSource>> OUTER =
            ThreadLocal.withInitial(ArrayDeque::new);
    private static final ThreadLocal<Integer> DEPTH = ThreadLocal.withInitial(() -> 0);

    private SpawnSourceContext() {
    }

    public static void push(ShinySpawnSource source) {
        int depth = DEPTH.get() + 1;
        DEPTH.set(depth);
        if (depth > 1) {
            OUTER.get().push(CURRENT.get());
        }
        CURRENT.set(source == null ? ShinySpawnSource.NATURAL : source);
    }

    /**
     * Each push must be paired with one pop, normally in a finally block. An unmatched pop just
     * clears every value.
     */
    public static void pop() {
        int depth = DEPTH.get() - 1;
        if (depth <= 0) {
            DEPTH.remove();
            CURRENT.remove();
            OUTER.remove();
        } else {
            DEPTH.set(depth);
            CURRENT.set(OUTER.get().pop());
        }
    }

    public static ShinySpawnSource getOrDefault() {
        ShinySpawnSource source = CURRENT.get();
        return source == null ? ShinySpawnSource.NATURAL : source;
    }

    /**
     * Unlike getOrDefault, this returns null when nothing is pushed.
     */
    public static ShinySpawnSource peek() {
        return CURRENT.get();
    }
}
