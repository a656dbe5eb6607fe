// Stand-in for Minecraft's DimensionDataStorage (not served here): saved data by name. The tags saved
// for a folder are kept for the rest of the run, so a later server on the same folder loads them.
package net.minecraft.world.level.storage;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private static final Map<Path, Map<String, CompoundTag>> SAVED = new ConcurrentHashMap<>();

    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> saved;

    public DimensionDataStorage(Path dataFolder) {
        this.saved = SAVED.computeIfAbsent(dataFolder.toAbsolutePath().normalize(), folder -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            CompoundTag tag = saved.get(key);
            return tag == null ? factory.constructor().get() : factory.deserializer().apply(tag, null);
        });
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                saved.put(name, data.save(new CompoundTag(), null));
                data.setDirty(false);
            }
        });
    }
}
