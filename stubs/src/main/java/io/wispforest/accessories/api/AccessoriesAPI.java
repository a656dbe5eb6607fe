// Stand-in for Accessories' AccessoriesAPI (not served here): registered accessories by item.
package io.wispforest.accessories.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.item.Item;

public final class AccessoriesAPI {
    private static final Map<Item, Accessory> ACCESSORIES = new ConcurrentHashMap<>();

    private AccessoriesAPI() {}

    public static void registerAccessory(Item item, Accessory accessory) {
        ACCESSORIES.put(item, accessory);
    }

    public static Accessory getAccessory(Item item) {
        return ACCESSORIES.get(item);
    }
}
