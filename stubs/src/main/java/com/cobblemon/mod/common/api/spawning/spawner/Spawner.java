// Stand-in for Cobblemon's Spawner (not served here).
package com.cobblemon.mod.common.api.spawning.spawner;

public interface Spawner {
    String getName();
}
