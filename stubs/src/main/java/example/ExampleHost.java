// Stand-in for the NeoForge loader and the game (not served here): starts the mod as NeoForge does,
// then a server with an overworld; main logs one player in and prints what loaded.
package example;

import com.cobblemon.mod.common.api.pokedex.Dexes;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.solbelix.SolbeLix;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class ExampleHost {
    private ExampleHost() {}

    public static MinecraftServer start(Path gameDir, String... otherMods) throws IOException {
        FMLPaths.loadAbsolutePaths(gameDir);
        List<String> mods = new ArrayList<>(List.of("solbelix", "cobblemon"));
        Collections.addAll(mods, otherMods);
        ModList.setLoadedMods(mods);
        NeoForge.EVENT_BUS = BusBuilder.builder().build();

        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer("solbelix");
        new SolbeLix(modBus, container);
        Registry.all().forEach(registry -> modBus.post(new RegisterEvent(registry)));
        for (ModConfig config : container.getConfigs()) {
            loadConfig(config);
            modBus.post(new ModConfigEvent.Loading(config));
        }
        modBus.post(new FMLCommonSetupEvent());

        MinecraftServer server = new MinecraftServer(gameDir.resolve("world"));
        // Advancements and dexes are read once, from the class path's data folders only; a real
        // server reads them from its enabled data packs and reads them again on reload.
        server.getAdvancements().load(readData("advancement"));
        Dexes.INSTANCE.reload(readData("dexes"));
        ServerLifecycleHooks.handleServerAboutToStart(server);
        ServerLifecycleHooks.handleServerStarted(server);
        return server;
    }

    /** Adds an offline-mode player (its UUID from its name) to the overworld and the player list. */
    public static ServerPlayer login(MinecraftServer server, String name, double x, double y, double z) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(uuid, name));
        player.setPos(x, y, z);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    public static void main(String[] args) throws IOException {
        MinecraftServer server = start(Path.of("run"), args);
        System.out.println("solbelix loaded: items " + ids(BuiltInRegistries.ITEM)
                + ", creative tabs " + ids(BuiltInRegistries.CREATIVE_MODE_TAB)
                + ", triggers " + ids(BuiltInRegistries.TRIGGER_TYPES)
                + ", config " + FMLPaths.CONFIGDIR.get().resolve("solbelix-common.toml")
                + ", other mods " + List.of(args));
        ServerPlayer player = login(server, "Dev", 0, 64, 0);
        System.out.println("Player " + player.getScoreboardName() + " logged in at " + player.position());
    }

    private static List<ResourceLocation> ids(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals("solbelix")).toList();
    }

    /** Loads the file as NeoForge does: missing values get defaults, ranged ones are clamped, the file is written. */
    private static void loadConfig(ModConfig config) throws IOException {
        Path file = FMLPaths.CONFIGDIR.get().resolve(config.getFileName());
        Files.createDirectories(file.getParent());
        CommentedFileConfig data = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().build();
        data.load();
        config.getSpec().correct(data);
        data.save();
        // The file is read once here; NeoForge also watches config files and posts
        // ModConfigEvent.Reloading when one changes.
        config.setConfig(new LoadedConfig(data));
    }

    private record LoadedConfig(CommentedFileConfig config) implements IConfigSpec.ILoadedConfig {
        @Override
        public void save() {
            config.save();
        }
    }

    /** The JSON files under data/<namespace>/<folder>/ of every class path root, by id. */
    private static Map<ResourceLocation, JsonObject> readData(String folder) throws IOException {
        Map<ResourceLocation, JsonObject> files = new LinkedHashMap<>();
        for (URL root : Collections.list(ExampleHost.class.getClassLoader().getResources("data"))) {
            try (Stream<Path> namespaces = Files.list(Path.of(root.toURI()))) {
                for (Path namespace : namespaces.toList()) {
                    Path dir = namespace.resolve(folder);
                    if (!Files.isDirectory(dir)) continue;
                    try (Stream<Path> found = Files.walk(dir)) {
                        for (Path file : found.filter(path -> path.toString().endsWith(".json")).toList()) {
                            String path = dir.relativize(file).toString().replace('\\', '/');
                            files.put(ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString(),
                                            path.substring(0, path.length() - ".json".length())),
                                    JsonParser.parseString(Files.readString(file)).getAsJsonObject());
                        }
                    }
                }
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
        }
        return files;
    }
}
