// Stand-in for NeoForge's ServerLifecycleHooks (not served here): the running server and its start events.
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

public final class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    private ServerLifecycleHooks() {}

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    public static void handleServerAboutToStart(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        // This is set only after the post, so about-to-start listeners get null from
        // getCurrentServer. NeoForge sets the server before it posts the event.
        currentServer = server;
    }

    public static void handleServerStarted(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    public static void handleServerStopped(MinecraftServer server) {
        currentServer = null;
    }
}
