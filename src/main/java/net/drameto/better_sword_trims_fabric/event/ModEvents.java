/*
 * Registers the mod's server-side hooks. It adds the reload command to the command dispatcher. It
 * applies the trim effect of a supported sword after a damaging hit by a living attacker. It also
 * appends an extra loot pool with a small chance of the spike armor trim template to nine built-in
 * structure loot tables. Nothing is registered until register is called.
 */
package net.drameto.better_sword_trims_fabric.event;

import java.util.Set;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.drameto.better_sword_trims_fabric.Better_sword_trims_fabric;
import net.drameto.better_sword_trims_fabric.command.ReloadCommand;
import net.drameto.better_sword_trims_fabric.swords.ModItems;
import net.drameto.better_sword_trims_fabric.util.TrimEffectHelper;

public class ModEvents {

    /**
     * This is the chance of a single roll, about 1.3%, checked each time one of the listed tables
     * is rolled.
     */
    private static final float TEMPLATE_CHANCE = 0.01315f;
    /**
     * Set.of throws if an entry is repeated, so each table may appear only once.
     */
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

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, buildContext, selection) -> ReloadCommand.register(dispatcher));

        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamageTaken, damageTaken, blocked) -> {
            // Blocked hits and hits that dealt no damage never trigger a trim effect.
            if (blocked || damageTaken <= 0) {
                return;
            }
            // The direct entity must itself be living, so a hit from a non-living direct entity
            // such as a projectile is skipped.
            Entity directEntity = source.getDirectEntity();
            if (directEntity instanceof LivingEntity attacker) {
                // Only the main-hand item is checked, read at the moment the damage event fires.
                ItemStack weapon = attacker.getMainHandItem();
                if (Better_sword_trims_fabric.isSupportedSword(weapon.getItem())) {
                    TrimEffectHelper.applyTrimEffect(weapon, entity, attacker);
                }
            }
        });

        LootTableEvents.MODIFY.register((key, tableBuilder, source, holder) -> {
            // Only built-in tables are changed, never ones supplied by a data pack, and only those
            // in the set.
            if (source.isBuiltin() && TEMPLATE_LOOT_TABLES.contains(key)) {
                // The template goes in its own pool with one roll, so existing loot stays the same
                // and at most one template is added each time.
                LootPool.Builder pool = LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1))
                        .add(LootItem.lootTableItem(ModItems.SPIKE_ARMOR_TRIM_SMITHING_TEMPLATE)
                                .when(LootItemRandomChanceCondition.randomChance(TEMPLATE_CHANCE)));

                tableBuilder.withPool(pool);
            }
        });
    }
}
