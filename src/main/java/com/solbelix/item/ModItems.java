/*
 * Declares the mod's deferred registers for items and creative tabs, the single shiny charm item,
 * and a tab that shows only that item. register must attach both registers to the mod event bus
 * before the registries are built. SHINY_CHARM.get() works only after that point, which is why the
 * tab reads it inside lambdas. isShinyCharm is the check the charm helper applies to inventory
 * stacks.
 */
package com.solbelix.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers the mod's items and creative-mode tab.
 */
public final class ModItems {

    /**
     * Both registers use the mod id "solbelix"; it must match the mod's id.
     */
    public static final DeferredRegister.Items ITEMS =
        DeferredRegister.createItems("solbelix");

    public static final DeferredRegister<CreativeModeTab> TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "solbelix");

    public static final DeferredItem<ShinyCharmItem> SHINY_CHARM = ITEMS.register(
        "shiny_charm",
        () -> new ShinyCharmItem(new Item.Properties().stacksTo(1).fireResistant())
    );

    /**
     * The tab is placed after the vanilla spawn eggs tab, and its title comes from the
     * itemGroup.solbelix translation key.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB = TABS.register(
        "main",
        () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.solbelix"))
            .withTabsBefore(CreativeModeTabs.SPAWN_EGGS)
            .icon(() -> SHINY_CHARM.get().getDefaultInstance())
            .displayItems((parameters, output) -> output.accept(SHINY_CHARM.get()))
            .build()
    );

    private ModItems() {}

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
        TABS.register(modEventBus);
    }

    public static boolean isShinyCharm(ItemStack stack) {
        // Empty stacks are rejected before the item comparison.
        return !stack.isEmpty() && stack.is(SHINY_CHARM.get());
    }
}
