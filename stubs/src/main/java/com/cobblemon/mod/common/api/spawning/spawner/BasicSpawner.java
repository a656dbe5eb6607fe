// Stand-in for Cobblemon's BasicSpawner (not served here): a named spawner, target of a mixin.
package com.cobblemon.mod.common.api.spawning.spawner;

public class BasicSpawner implements Spawner {
    private final String name;

    public BasicSpawner(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
