package com.solbelix.item;

import net.minecraft.world.item.Item;

/**
 * The Shiny Charm. Its effect lives in the shiny chance hooks, which look for it in the player's
 * inventory, offhand or Accessories slot.
 */
public class ShinyCharmItem extends Item {

    public ShinyCharmItem(Item.Properties properties) {
        super(properties);
    }
}
