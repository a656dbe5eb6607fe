// Stand-in for Minecraft's ServerLevel (not served here): its players and its saved data.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage;
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(long seed, DimensionDataStorage dataStorage) {
        super(seed);
        this.dataStorage = dataStorage;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public List<ServerPlayer> players() {
        return players;
    }

    public void addNewPlayer(ServerPlayer player) {
        players.add(player);
    }

    public void removePlayerImmediately(ServerPlayer player) {
        players.remove(player);
    }

    /** The closest player within distance of the entity, or null. */
    public Player getNearestPlayer(Entity entity, double distance) {
        Player nearest = null;
        // Squaring makes a negative distance act as its positive value, unlike Minecraft, where a
        // negative distance means no limit.
        double best = distance * distance;
        for (ServerPlayer player : players) {
            double d = player.distanceToSqr(entity.position());
            if (d <= best) {
                best = d;
                nearest = player;
            }
        }
        return nearest;
    }
}
