/*
 * Runs the charm's shiny-odds effects on one server shared by all tests, started once with a
 * config that sets the fishing multiplier to 3 and the snack multiplier to 2. Each test logs in
 * its players at its own x position, 1000 blocks apart, so charm bearers left online by one test
 * stay out of range of the next. chance posts Cobblemon's shiny chance event for a spawn and
 * evaluates its modifiers for a roller from a base of 1 in 8192, so a multiplier m shows up as
 * 8192 / m. Other tests drive the snack reroll, the Accessories necklace slot, and the charm's
 * fate on death and respawn.
 */
package com.solbelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.ShinyChanceCalculationEvent;
import com.cobblemon.mod.common.api.fishing.SpawnBait;
import com.cobblemon.mod.common.api.spawning.SpawnCause;
import com.cobblemon.mod.common.api.spawning.spawner.BasicSpawner;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.solbelix.config.ShinySpawnSource;
import com.solbelix.config.SpawnSourceContext;
import com.solbelix.item.ModItems;

import example.ExampleHost;

import io.wispforest.accessories.api.AccessoriesAPI;
import io.wispforest.accessories.api.AccessoriesCapability;
import io.wispforest.accessories.api.DropRule;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 3, 4, 6 and 7: the charm on wild odds, snack rerolls, the necklace slot and death. */
class ShinyOddsTest {

    /**
     * Players logged in by one test stay on this server for all later tests, which is why each
     * test uses its own coordinates.
     */
    static MinecraftServer server;

    @BeforeAll
    static void start(@TempDir Path gameDir) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/solbelix-common.toml"),
                "multiplierFishing = 3.0\nmultiplierSnack = 2.0\nmultipliersSplitMigrated = true\n");
        // Listing accessories is what lets the necklace test equip the charm; StartTest starts
        // without it and finds no accessory registration.
        server = ExampleHost.start(gameDir, "accessories");
    }

    static ServerPlayer login(String name, double x, boolean charm) {
        ServerPlayer player = ExampleHost.login(server, name, x, 64, 0);
        if (charm) player.getInventory().add(new ItemStack(ModItems.SHINY_CHARM.get()));
        return player;
    }

    /**
     * The spawn cause ties the Pokémon to its spawner and to the entity that caused it; which
     * source the spawner counts as is what spawnSourcePicksItsMultiplier checks.
     */
    static PokemonEntity spawn(Entity cause, BasicSpawner spawner) {
        PokemonEntity entity = new PokemonEntity(cause.level(), new Pokemon());
        entity.setPos(cause.position().x(), 64, 0);
        entity.setSpawnCause(new SpawnCause(spawner, cause));
        return entity;
    }

    /** Cobblemon posts the event for the spawn, then calculates the chance for the roller. */
    static float chance(PokemonEntity entity, ServerPlayer roller) {
        // A fresh event per call keeps modifiers from earlier calls out; calculate then runs each
        // modifier the subscribers added, in order, starting from 8192.
        ShinyChanceCalculationEvent event = new ShinyChanceCalculationEvent(8192f, entity.getPokemon());
        CobblemonEvents.SHINY_CHANCE_CALCULATION.post(event);
        return event.calculate(roller);
    }

    @Test
    void carriedCharmDividesWildChanceByNaturalMultiplier() {
        ServerPlayer ash = login("Ash", 0, true);
        // 8192 / 6 is about 1365.33; the 0.01 tolerance absorbs float rounding, while the
        // uncharmed case below compares exactly.
        assertEquals(8192f / 6, chance(spawn(ash, new BasicSpawner("natural")), ash), 0.01f);

        ServerPlayer brock = login("Brock", 1000, false);
        assertEquals(8192f, chance(spawn(brock, new BasicSpawner("natural")), brock));
        // A charm in the offhand counts as carried, not only one in the main inventory.
        brock.getInventory().offhand.set(0, new ItemStack(ModItems.SHINY_CHARM.get()));
        assertEquals(8192f / 6, chance(spawn(brock, new BasicSpawner("natural")), brock), 0.01f);
    }

    @Test
    void charmBearerWithinAuraRangeCounts() {
        ServerPlayer misty = login("Misty", 2000, false);
        // A bearer 40 blocks away shares the charm, while the one 100 blocks away below does not,
        // so the aura range lies from 40 up to under 100.
        login("Bearer", 2000 + 40, true);
        assertEquals(8192f / 6, chance(spawn(misty, new BasicSpawner("natural")), misty), 0.01f);

        ServerPlayer gary = login("Gary", 3000, false);
        login("FarBearer", 3000 + 100, true);
        assertEquals(8192f, chance(spawn(gary, new BasicSpawner("natural")), gary));
    }

    /**
     * Only its name differs from a plain BasicSpawner; it stands for the snack spawner.
     */
    static class PokeSnackSpawner extends BasicSpawner {
        PokeSnackSpawner() {
            super("snack");
        }
    }

    @Test
    void spawnSourcePicksItsMultiplier() {
        ServerPlayer ash = login("Red", 4000, true);
        // Fishing divides by the configured 3 and the snack spawner by 2, giving about 2730.67 and
        // 4096.
        assertEquals(8192f / 3, chance(spawn(ash, new BasicSpawner("fishing")), ash), 0.01f);
        assertEquals(8192f / 2, chance(spawn(ash, new PokeSnackSpawner()), ash), 0.01f);

        // What the spawner mixins push for the run wins over classifying the Pokémon.
        SpawnSourceContext.push(ShinySpawnSource.SNACK);
        try {
            assertEquals(8192f / 2, chance(spawn(ash, new BasicSpawner("fishing")), ash), 0.01f);
        } finally {
            // Popping in finally keeps SNACK from staying on the context for later tests if the
            // assertion fails.
            SpawnSourceContext.pop();
        }
        // With a null roller the natural spawn keeps 8192, even though Red, the spawn's cause,
        // carries a charm.
        assertEquals(8192f, chance(spawn(ash, new BasicSpawner("natural")), null));
    }

    /**
     * Each run resets shiny to false first, so the count is the number of runs in which the reroll
     * alone made the Pokémon shiny.
     */
    static int rerolledShinies(PokemonEntity entity, double value, int runs) {
        int shinies = 0;
        for (int i = 0; i < runs; i++) {
            entity.getPokemon().setShiny(false);
            // apply looks up the handler registered for the SHINY_REROLL type and calls it with
            // the bait value.
            SpawnBait.Effects.INSTANCE.apply(entity, new SpawnBait.Effect(SpawnBait.Effects.INSTANCE.getSHINY_REROLL(), value));
            if (entity.getPokemon().getShiny()) shinies++;
        }
        return shinies;
    }

    @Test
    void snackRerollStacksWithTheCharm() {
        ServerPlayer ash = login("Blue", 5000, true);
        ServerPlayer brock = login("Green", 6000, false);
        // A 1-in-100 rate makes the reroll's effect large enough to measure in 4000 runs;
        // Cobblemon's config is global, so the finally restores 8192 whatever happens.
        Cobblemon.INSTANCE.getConfig().setShinyRate(100f);
        try {
            // 6/100 already granted, target 6 * 10 / 100: the reroll adds (0.6 - 0.06) / 0.94.
            int shinies = rerolledShinies(spawn(ash, new BasicSpawner("natural")), 9, 4000);
            // Expected 0.54 / 0.94, about 0.5745; over 4000 runs the standard deviation is about
            // 0.0078, so 0.03 allows nearly four of them.
            assertEquals(0.574, shinies / 4000.0, 0.03);
            // Without a charm and with value 0, 500 runs must give no shiny at all.
            assertEquals(0, rerolledShinies(spawn(brock, new BasicSpawner("natural")), 0, 500));

            // A Pokémon that is already shiny must stay shiny after the reroll.
            PokemonEntity shiny = spawn(ash, new BasicSpawner("natural"));
            shiny.getPokemon().setShiny(true);
            SpawnBait.Effects.INSTANCE.apply(shiny, new SpawnBait.Effect(SpawnBait.Effects.INSTANCE.getSHINY_REROLL(), 9));
            assertTrue(shiny.getPokemon().getShiny());

            // At a rate of 0.5, below one in one, the reroll must produce no shiny either.
            Cobblemon.INSTANCE.getConfig().setShinyRate(0.5f);
            assertEquals(0, rerolledShinies(spawn(ash, new BasicSpawner("natural")), 9, 500));
        } finally {
            Cobblemon.INSTANCE.getConfig().setShinyRate(8192f);
        }
    }

    @Test
    void charmWornInNecklaceSlotCounts() {
        ServerPlayer ash = login("Serena", 7000, false);
        ItemStack charm = new ItemStack(ModItems.SHINY_CHARM.get());
        AccessoriesCapability accessories = AccessoriesCapability.get(ash);
        // The ring slot refuses the charm, and after the failed equip the odds stay at 8192.
        assertFalse(accessories.equip("ring", charm));
        assertEquals(8192f, chance(spawn(ash, new BasicSpawner("natural")), ash));
        assertTrue(accessories.equip("necklace", charm));
        assertEquals(8192f / 6, chance(spawn(ash, new BasicSpawner("natural")), ash), 0.01f);
        // KEEP means Accessories keeps the worn charm in its slot on death instead of dropping it.
        assertEquals(DropRule.KEEP, AccessoriesAPI.getAccessory(charm.getItem()).getDropRule(charm, null, null));
    }

    /**
     * Collects the stacks of item entities lying at exactly the player's position, matched by
     * exact vector equality.
     */
    static List<ItemStack> dropsAt(ServerPlayer player) {
        List<ItemStack> stacks = new ArrayList<>();
        for (Entity entity : player.level().getAllEntities()) {
            if (entity instanceof ItemEntity item && item.position().equals(player.position())) stacks.add(item.getItem());
        }
        return stacks;
    }

    @Test
    void charmIsKeptOnDeathAndComesBackOnRespawn() {
        // An unregistered plain item is the control: it must drop, which shows the death did drop
        // items while the charm stayed back.
        Item dirt = new Item(new Item.Properties());
        ServerPlayer ash = login("Dawn", 8000, true);
        ash.getInventory().add(new ItemStack(dirt, 64));
        ash.die(new DamageSource("fall"));
        assertTrue(dropsAt(ash).stream().anyMatch(stack -> stack.is(dirt)));
        assertFalse(dropsAt(ash).stream().anyMatch(ModItems::isShinyCharm));

        // false marks an ordinary respawn after death, and the charm must then be back in the main
        // inventory.
        ServerPlayer respawned = server.getPlayerList().respawn(ash, false);
        assertTrue(respawned.getInventory().items.stream().anyMatch(ModItems::isShinyCharm));

        // A return from the End is no death: nothing is restored.
        respawned.die(new DamageSource("lava"));
        assertFalse(server.getPlayerList().respawn(respawned, true).getInventory().items.stream().anyMatch(ModItems::isShinyCharm));
    }

    @Test
    void charmIsDroppedAtThePlayerWhenTheInventoryIsFull() {
        ServerPlayer ash = login("Lucas", 9000, true);
        ash.die(new DamageSource("fall"));
        // The listener is added after the death and filtered by Lucas's UUID because it stays on
        // the shared bus for later tests; HIGH runs it ahead of NORMAL listeners.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, PlayerEvent.Clone.class, clone -> {
            // Another mod's restore fills Lucas's new inventory first.
            if (clone.getEntity().getUUID().equals(ash.getUUID())) {
                // Each stack is a new Item instance, so none merge with another; add returns false
                // once no slot is left.
                while (clone.getEntity().getInventory().add(new ItemStack(new Item(new Item.Properties())))) { }
            }
        });
        ServerPlayer respawned = server.getPlayerList().respawn(ash, false);
        assertFalse(respawned.getInventory().items.stream().anyMatch(ModItems::isShinyCharm));
        // With no room left, the charm must land as an item at the respawned player's position
        // instead of being lost.
        assertTrue(dropsAt(respawned).stream().anyMatch(ModItems::isShinyCharm));
    }
}
