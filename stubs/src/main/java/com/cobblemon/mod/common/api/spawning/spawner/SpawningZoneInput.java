// Stand-in for Cobblemon's SpawningZoneInput (not served here): only named by a mixin handler.
package com.cobblemon.mod.common.api.spawning.spawner;

public class SpawningZoneInput {
}
