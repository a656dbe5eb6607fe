// Stand-in for Cobbreeding's main object (not served here): its config's shiny methods, each a divisor
// of the shiny odds.
package ludichat.cobbreeding;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Cobbreeding {
    public static final Cobbreeding INSTANCE = new Cobbreeding();

    private final Config config = new Config();

    private Cobbreeding() {}

    public Config getConfig() {
        return config;
    }

    public static final class Config {
        private final Map<String, Float> shinyMethod = new ConcurrentHashMap<>();

        public Map<String, Float> getShinyMethod() {
            return shinyMethod;
        }
    }
}
