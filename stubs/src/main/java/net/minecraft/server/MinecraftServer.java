// Stand-in for Minecraft's MinecraftServer (not served here): an overworld, the player list, the
// scoreboard and the advancements; stopping saves the dirty saved data.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList(this);
    private final ServerScoreboard scoreboard = new ServerScoreboard();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();

    public MinecraftServer(Path worldDir) {
        this.overworld = new ServerLevel(0L, new DimensionDataStorage(worldDir.resolve("data")));
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /**
     * Only the overworld here, unlike Minecraft, which also lists the Nether, the End and any
     * other loaded dimension.
     */
    public Iterable<ServerLevel> getAllLevels() {
        return List.of(overworld);
    }

    public ServerScoreboard getScoreboard() {
        return scoreboard;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public void stopServer() {
        overworld.getDataStorage().save();
        ServerLifecycleHooks.handleServerStopped(this);
    }
}
