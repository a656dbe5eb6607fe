// Stand-in for Cobbreeding's PastureBreedingData (not served here): breeding data by pasture position.
package ludichat.cobbreeding;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;

public class PastureBreedingData {
    public static final Map<BlockPos, PastureBreedingData> registry = new ConcurrentHashMap<>();
}
