// Stand-in for Architectury API (not served): only what the mod and the stand-in host call.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;

public interface LootEvent {
    /** Fired for each loot table as it is loaded; builtin is false for tables of data packs. */
    Event<ModifyLootTable> MODIFY_LOOT_TABLE = EventFactory.of(listeners -> (key, context, builtin) -> {
        for (ModifyLootTable listener : listeners) listener.modifyLootTable(key, context, builtin);
    });

    @FunctionalInterface
    interface ModifyLootTable {
        void modifyLootTable(ResourceKey<LootTable> key, LootTableModificationContext context, boolean builtin);
    }

    @FunctionalInterface
    interface LootTableModificationContext {
        void addPool(LootPool.Builder pool);
    }
}
