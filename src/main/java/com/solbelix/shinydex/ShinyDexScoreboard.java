/*
 * Mirrors shiny dex completion counts into a dummy scoreboard objective keyed by scoreboard name.
 * syncPlayer recounts one player, stores the result in ShinyDexScoreData and writes the score,
 * while onServerStarted and flushAllToScoreboard replay every stored count, including offline
 * players. Each write first makes sure the objective exists.
 */
package com.solbelix.shinydex;

import com.solbelix.SolbeLix;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.ScoreHolder;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

/**
 * Server-side coordinator for the Shinydex completion scoreboard (objective registration + score sync).
 */
public final class ShinyDexScoreboard {

    public static final String OBJECTIVE_ID = "ShinydexCompletion";

    private ShinyDexScoreboard() {}

    public static void onServerStarted(MinecraftServer server) {
        ensureObjective(server);
        flushAllToScoreboard(server);
    }

    public static void ensureObjective(MinecraftServer server) {
        if (server == null) return;

        final ServerScoreboard scoreboard = server.getScoreboard();
        final Objective existing = scoreboard.getObjective(OBJECTIVE_ID);
        if (existing != null) return;

        try {
            // DUMMY criteria means the game never changes this score itself, so only writeScore
            // sets it.
            scoreboard.addObjective(
                    OBJECTIVE_ID,
                    ObjectiveCriteria.DUMMY,
                    Component.translatable("scoreboard.solbelix.shinydex_completion"),
                    ObjectiveCriteria.RenderType.INTEGER,
                    false,
                    null
            );
        } catch (IllegalArgumentException ex) {
            // If the objective appears between the lookup and the add, the exception is logged and
            // the existing objective is used.
            SolbeLix.LOGGER.warn(
                    "ShinydexCompletion objective already present during ensure: {}", ex.toString()
            );
        }
    }

    public static void syncPlayer(ServerPlayer player) {
        if (player == null) return;

        final MinecraftServer server = player.getServer();
        if (server == null) return;

        // The count is stored before it is written, so the flush on server start shows it even
        // while this player is offline.
        final int count = ShinyDexIds.countCaughtInShinyDex(player);
        final String name = player.getScoreboardName();

        ShinyDexScoreData.get(server).put(player.getUUID(), name, count);
        writeScore(server, name, count);
    }

    public static void flushAllToScoreboard(MinecraftServer server) {
        if (server == null) return;

        ensureObjective(server);

        final var data = ShinyDexScoreData.get(server);
        for (ShinyDexScoreData.Entry entry : data.entries()) {
            writeScore(server, entry.name(), entry.count());
        }
    }

    private static void writeScore(MinecraftServer server, String name, int count) {
        // Ensures again so a write recreates the objective if it was removed after start; if it is
        // still missing the write is skipped.
        ensureObjective(server);

        final ServerScoreboard scoreboard = server.getScoreboard();
        final Objective objective = scoreboard.getObjective(OBJECTIVE_ID);
        if (objective == null) return;
        if (name == null || name.isEmpty()) return;

        final ScoreHolder holder = ScoreHolder.forNameOnly(name);
        scoreboard.getOrCreatePlayerScore(holder, objective).set(count);
    }
}
