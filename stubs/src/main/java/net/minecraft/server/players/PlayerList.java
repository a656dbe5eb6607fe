// Stand-in for Minecraft's PlayerList (not served here): the online players; login and respawn post
// NeoForge's player events, respawn copies the attachments to the new player.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, PlayerAdvancements> advancements = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer player : players) {
            if (player.getUUID().equals(uuid)) return player;
        }
        return null;
    }

    public PlayerAdvancements getPlayerAdvancements(ServerPlayer player) {
        return advancements.computeIfAbsent(player.getUUID(), uuid -> new PlayerAdvancements(player));
    }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.serverLevel().addNewPlayer(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** keepInventory is true when the player comes back from the End rather than from a death. */
    public ServerPlayer respawn(ServerPlayer old, boolean keepInventory) {
        ServerPlayer player = new ServerPlayer(server, old.serverLevel(), old.getGameProfile());
        // The new player stays where the old one stood, unlike Minecraft, which places it at its
        // respawn point after a death.
        player.setPos(old.position().x(), old.position().y(), old.position().z());
        player.copyAttachmentsFrom(old, !keepInventory);
        if (keepInventory) {
            // Armor is not carried over here, unlike Minecraft, which copies the whole inventory.
            Collections.copy(player.getInventory().items, old.getInventory().items);
            Collections.copy(player.getInventory().offhand, old.getInventory().offhand);
        }
        players.set(players.indexOf(old), player);
        old.serverLevel().removePlayerImmediately(old);
        player.serverLevel().addNewPlayer(player);
        getPlayerAdvancements(player).setPlayer(player);
        // No respawn event follows here, unlike NeoForge, which also posts PlayerRespawnEvent.
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !keepInventory));
        return player;
    }
}
