// Stand-in for Cobblemon's SpawnablePosition (not served here): only named by a mixin handler.
package com.cobblemon.mod.common.api.spawning.position;

public class SpawnablePosition {
}
