/*
 * Uses Architectury's loot event to add one extra pool to nine vanilla structure chest tables;
 * that pool rolls once and may yield the spike armor trim smithing template.
 */
package net.drameto.betterswordtrims.swords;

import dev.architectury.event.events.common.LootEvent;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public class ModLootModifiers {
    /**
     * This is the chance per chest, about 1.3%, so roughly one chest in 76 (1 / 0.01315) gets a
     * template.
     */
    private static final float TEMPLATE_CHANCE = 0.01315f;
    private static final Set<ResourceKey<LootTable>> TEMPLATE_LOOT_TABLES = Set.of(
            BuiltInLootTables.ANCIENT_CITY,
            BuiltInLootTables.BASTION_TREASURE,
            BuiltInLootTables.DESERT_PYRAMID,
            BuiltInLootTables.END_CITY_TREASURE,
            BuiltInLootTables.JUNGLE_TEMPLE,
            BuiltInLootTables.NETHER_BRIDGE,
            BuiltInLootTables.STRONGHOLD_CORRIDOR,
            BuiltInLootTables.STRONGHOLD_LIBRARY,
            BuiltInLootTables.WOODLAND_MANSION
    );

    /** Adds the spike armor trim smithing template to the built-in structure chests. */
    public static void register() {
        LootEvent.MODIFY_LOOT_TABLE.register((key, context, builtin) -> {
            // builtin is false when a data pack replaced the table, so replaced tables are left
            // alone.
            if (builtin && TEMPLATE_LOOT_TABLES.contains(key)) {
                // A new pool leaves the chest's usual loot as it is, and one roll gives at most
                // one template per chest.
                context.addPool(LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1))
                        .add(LootItem.lootTableItem(ModItems.SPIKE_ARMOR_TRIM_SMITHING_TEMPLATE.get())
                                .when(LootItemRandomChanceCondition.randomChance(TEMPLATE_CHANCE))));
            }
        });
    }
}
