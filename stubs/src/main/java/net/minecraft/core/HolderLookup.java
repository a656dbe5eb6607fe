// Stand-in for Minecraft's HolderLookup (not served here): only the Provider type saved data is handed.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
