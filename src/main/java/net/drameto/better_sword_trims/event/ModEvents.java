/*
 * Registers the reload command and sends hits made by a living entity holding a sword to the trim
 * effect logic. It also changes dropped experience using marker tags on the dying entity, and adds
 * a rare pool with the spike armor trim smithing template to selected vanilla chest loot tables.
 * The experience handler removes the quartz_kill and extra_xp_ tags as it reads them, so each one
 * counts only for the drop being handled.
 */
package net.drameto.better_sword_trims.event;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.drameto.better_sword_trims.command.ReloadCommand;
import net.drameto.better_sword_trims.swords.ModItems;
import net.drameto.better_sword_trims.util.TrimEffectHelper;

/**
 * Main mod event handler
 */
@Mod.EventBusSubscriber(modid = "better_sword_trims")
public class ModEvents {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        ReloadCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        // Only a living direct attacker counts. For projectile damage the direct entity is the
        // projectile, so ranged hits never reach the trim effect.
        if (event.getSource().getDirectEntity() instanceof LivingEntity attacker) {
            ItemStack weapon = attacker.getMainHandItem();
            // The weapon is the attacker's main-hand item, matched by the same "sword" substring
            // test as the tooltip handler.
            if (!weapon.isEmpty() && weapon.getItem().toString().contains("sword")) {
                TrimEffectHelper.applyTrimEffect(weapon, event.getEntity(), attacker);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingExperienceDrop(LivingExperienceDropEvent event) {
        LivingEntity entity = event.getEntity();
        int originalXp = event.getDroppedExperience();
        int finalXp = originalXp;

        Set<String> tags = entity.getTags();

        // Quartz: vanilla XP × 2
        if (tags.contains("better_sword_trims:quartz_kill")) {
            // Doubling uses the original drop, not the running total, so it happens before any
            // extra XP is added. For example, 5 XP with quartz_kill and extra_xp_3 gives 5×2+3 =
            // 13.
            finalXp = originalXp * 2;
            entity.removeTag("better_sword_trims:quartz_kill");
        }

        // Extra XP tag: add fixed extra XP value
        String prefix = "better_sword_trims:extra_xp_";
        // Iterating a copy means removing tags inside the loop does not change the set being
        // walked.
        for (String tag : Set.copyOf(tags)) {
            if (tag.startsWith(prefix)) {
                String num = tag.substring(prefix.length());
                try {
                    int add = Integer.parseInt(num);
                    finalXp += add;
                } catch (NumberFormatException ignored) {}
                // The tag is removed even when its suffix is not an integer, so a malformed tag is
                // dropped without adding XP.
                entity.removeTag(tag);
            }
        }

        event.setDroppedExperience(finalXp);
    }


    /**
     * Maps a loot table id, written as namespace:path, to the chance that the added pool yields
     * one template when that table is rolled.
     */
    private static final Map<String, Float> LOOT_TABLES = new HashMap<>();

    static {
        LOOT_TABLES.put("minecraft:chests/end_city_treasure", 0.03F);

            LOOT_TABLES.put("minecraft:chests/ancient_city", 0.02F);

        LOOT_TABLES.put("minecraft:chests/bastion_treasure", 0.02F);

        LOOT_TABLES.put("minecraft:chests/desert_pyramid", 0.02F);

        LOOT_TABLES.put("minecraft:chests/jungle_temple", 0.02F);

        LOOT_TABLES.put("minecraft:chests/nether_bridge", 0.02F);

        LOOT_TABLES.put("minecraft:chests/stronghold_corridor", 0.025F);

        LOOT_TABLES.put("minecraft:chests/stronghold_library", 0.025F);

        LOOT_TABLES.put("minecraft:chests/woodland_mansion", 0.015F);
    }

    @SubscribeEvent
    public static void onLootTableLoad(LootTableLoadEvent event) {
        // The string form of the table's resource location must match a map key exactly.
        String tablePath = event.getName().toString();

        if (LOOT_TABLES.containsKey(tablePath)) {
            float chance = LOOT_TABLES.get(tablePath);

            // One roll gated by the random-chance condition. With 0.03, the end city chest gains
            // the template in about 3 of every 100 rolls, and the table's existing pools are left
            // as they are.
            LootPool.Builder poolBuilder = LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1.0F))
                    .when(LootItemRandomChanceCondition.randomChance(chance))
                    .add(LootItem.lootTableItem(ModItems.SPIKE_ARMOR_TRIM_SMITHING_TEMPLATE.get()));

            event.getTable().addPool(poolBuilder.build());
        }
    }
}
