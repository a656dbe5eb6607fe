// Stand-in for Minecraft's CompoundTag (not served here): named values, plain Java objects inside.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    @Override
    public int getId() {
        return TAG_COMPOUND;
    }

    public void put(String key, Tag tag) {
        values.put(key, tag);
    }

    /**
     * The UUID is kept as a UUID object here, unlike Minecraft, which stores a four-int array and
     * whose hasUUID accepts only that.
     */
    public void putUUID(String key, UUID uuid) {
        values.put(key, uuid);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public boolean hasUUID(String key) {
        return values.get(key) instanceof UUID;
    }

    public UUID getUUID(String key) {
        return (UUID) values.get(key);
    }

    public String getString(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public int getInt(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    public ListTag getList(String key, int elementType) {
        return values.get(key) instanceof ListTag list && list.holds(elementType) ? list : new ListTag();
    }
}
