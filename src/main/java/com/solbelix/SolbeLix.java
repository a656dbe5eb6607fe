package com.solbelix;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.solbelix.advancement.ModCriteria;
import com.solbelix.compat.AccessoriesCompat;
import com.solbelix.compat.FtbQuestsInstaller;
import com.solbelix.config.ModConfig;
import com.solbelix.event.KeepCharmOnDeath;
import com.solbelix.event.PokedexProgressTracker;
import com.solbelix.event.ShinyChanceHandler;
import com.solbelix.item.ModItems;
import com.solbelix.shinydex.ModAttachments;
import com.solbelix.shinydex.ShinyDexScoreboard;
import com.solbelix.shinydex.ShinyDexTracker;

import kotlin.Unit;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mod entry point: joins the items, attachments, trigger, config and event handlers.
 */
@Mod("solbelix")
public class SolbeLix {
    public static final Logger LOGGER = LoggerFactory.getLogger("solbelix");

    public SolbeLix(IEventBus modEventBus, ModContainer container) {
        ModItems.register(modEventBus);
        ModAttachments.register(modEventBus);
        ModCriteria.register(modEventBus);

        container.registerConfig(net.neoforged.fml.config.ModConfig.Type.COMMON, ModConfig.SPEC);
        modEventBus.addListener(ModConfigEvent.Loading.class, ModConfig::migrateLegacyMultiplier);
        modEventBus.addListener(ModConfigEvent.Reloading.class, ModConfig::migrateLegacyMultiplier);
        modEventBus.addListener(FMLCommonSetupEvent.class, this::commonSetup);

        NeoForge.EVENT_BUS.register(new KeepCharmOnDeath());
        NeoForge.EVENT_BUS.register(new PokedexProgressTracker());
        NeoForge.EVENT_BUS.register(new ShinyDexTracker());
        NeoForge.EVENT_BUS.addListener(ServerAboutToStartEvent.class, FtbQuestsInstaller::onServerAboutToStart);
        NeoForge.EVENT_BUS.addListener(ServerStartedEvent.class,
                event -> ShinyDexScoreboard.onServerStarted(event.getServer()));
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        AccessoriesCompat.init();
        ShinyDexTracker.init();
        ShinyChanceHandler.registerBaitShinyRerollOverride();
        CobblemonEvents.SHINY_CHANCE_CALCULATION.subscribe(Priority.NORMAL, shinyEvent -> {
            ShinyChanceHandler.onShinyChance(shinyEvent);
            return Unit.INSTANCE;
        });
    }
}
