/*
 * Persists, per player UUID, the last known name and shiny dex count in the overworld's saved
 * data, so scoreboard values can be rebuilt after a restart. get loads or creates the instance,
 * load and save convert the map to and from a Players list of compound tags, and put marks the
 * data dirty only when an entry changes.
 */
package com.solbelix.shinydex;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** Owns the Shinydex scoreboard SavedData (uuid/name/count map). */
public final class ShinyDexScoreData extends SavedData {

    public static final String DATA_NAME = "solbelix_shinydex_completion";
    private static final String TAG_PLAYERS = "Players";
    private static final String TAG_UUID    = "UUID";
    private static final String TAG_NAME    = "Name";
    private static final String TAG_COUNT   = "Count";

    public record Entry(String name, int count) {}

    private final Map<UUID, Entry> entries = new HashMap<>();

    /**
     * Always uses the overworld's storage, so every dimension shares one instance under DATA_NAME.
     */
    public static ShinyDexScoreData get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(ShinyDexScoreData::new, ShinyDexScoreData::load),
                DATA_NAME
        );
    }

    public static ShinyDexScoreData load(CompoundTag tag, HolderLookup.Provider provider) {
        final ShinyDexScoreData data = new ShinyDexScoreData();
        // A missing Players list reads as empty, so a fresh tag loads with no entries.
        final ListTag list = tag.getList(TAG_PLAYERS, Tag.TAG_COMPOUND);

        for (int i = 0; i < list.size(); i++) {
            final CompoundTag entryTag = list.getCompound(i);
            if (!entryTag.hasUUID(TAG_UUID)) continue;

            final UUID uuid   = entryTag.getUUID(TAG_UUID);
            final String name = entryTag.getString(TAG_NAME);
            final int count   = entryTag.getInt(TAG_COUNT);

            // Entries without a UUID or with an empty name are dropped, negative counts are
            // clamped to 0, and a repeated UUID keeps its last entry.
            if (name == null || name.isEmpty()) continue;
            data.entries.put(uuid, new Entry(name, Math.max(0, count)));
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        final ListTag list = new ListTag();
        for (Map.Entry<UUID, Entry> mapEntry : entries.entrySet()) {
            final CompoundTag entryTag = new CompoundTag();
            entryTag.putUUID(TAG_UUID, mapEntry.getKey());
            entryTag.putString(TAG_NAME, mapEntry.getValue().name());
            entryTag.putInt(TAG_COUNT, mapEntry.getValue().count());
            list.add(entryTag);
        }
        tag.put(TAG_PLAYERS, list);
        return tag;
    }

    public void put(UUID uuid, String name, int count) {
        if (uuid == null || name == null || name.isEmpty()) return;

        final Entry previous = entries.get(uuid);
        final Entry next = new Entry(name, Math.max(0, count));
        // Skipping unchanged values avoids marking the data for saving on every sync; a count of
        // -3 is stored as 0, so it matches an earlier 0.
        if (previous != null && previous.name().equals(next.name()) && previous.count() == next.count()) {
            return; // no change, don't mark dirty
        }

        entries.put(uuid, next);
        setDirty();
    }

    /**
     * A read-only live view of the values; callers cannot change the map through it.
     */
    public Collection<Entry> entries() {
        return Collections.unmodifiableCollection(entries.values());
    }
}
