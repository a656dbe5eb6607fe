// Stand-in for Minecraft's ServerPlayer (not served here): a player on the server; dying turns the
// inventory into drops and posts LivingDropsEvent.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
        this.server = server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public MinecraftServer getServer() {
        return server;
    }

    public PlayerAdvancements getAdvancements() {
        return server.getPlayerList().getPlayerAdvancements(this);
    }

    public void die(DamageSource source) {
        List<ItemEntity> drops = new ArrayList<>();
        // Only main and offhand slots drop, with no keepInventory check, unlike Minecraft, which
        // also drops armor and keeps all when that rule is on.
        for (List<ItemStack> slots : List.of(getInventory().items, getInventory().offhand)) {
            for (int i = 0; i < slots.size(); i++) {
                if (!slots.get(i).isEmpty()) drops.add(new ItemEntity(level(), position(), slots.get(i)));
                slots.set(i, ItemStack.EMPTY);
            }
        }
        NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops));
        drops.forEach(level()::addFreshEntity);
    }
}
