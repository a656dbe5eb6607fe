// Stand-in for Minecraft's ListTag (not served here): a list of tags of one type.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public final class ListTag implements Tag {
    private final List<Tag> tags = new ArrayList<>();

    @Override
    public int getId() {
        return 9;
    }

    public boolean add(Tag tag) {
        return tags.add(tag);
    }

    public int size() {
        return tags.size();
    }

    public CompoundTag getCompound(int index) {
        return tags.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    boolean holds(int elementType) {
        return tags.stream().allMatch(tag -> tag.getId() == elementType);
    }
}
