// Stand-in for Minecraft's NBT Tag (not served here): the tag type ids.
package net.minecraft.nbt;

public interface Tag {
    int TAG_COMPOUND = 10;

    int getId();
}
