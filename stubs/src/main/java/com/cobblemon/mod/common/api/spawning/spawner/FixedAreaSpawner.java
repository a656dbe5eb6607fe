// Stand-in for Cobblemon's FixedAreaSpawner (not served here): target of a mixin.
package com.cobblemon.mod.common.api.spawning.spawner;

public class FixedAreaSpawner extends BasicSpawner {
    public FixedAreaSpawner(String name) {
        super(name);
    }
}
