/*
 * Applies a sword's trim effect on hit. The trim component's ingredient picks a material, the item
 * picks a tier, and the two names form the config key for that pair. Work stops early if the stack
 * has no trim, the ingredient or item is not recognised, or the level is client-side. The material
 * then adds glowing, levitation or slowness, tags the target for extra experience, or damages mobs
 * around the target.
 */
package net.drameto.better_sword_trims_neoforge.util;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.drameto.better_sword_trims_neoforge.component.ModDataComponents;
import net.drameto.better_sword_trims_neoforge.config.ConfigManager;
import net.drameto.better_sword_trims_neoforge.config.SwordConfig;
import net.drameto.better_sword_trims_neoforge.swords.ModItems;

public class TrimEffectHelper {
    
    /**
     * Returns null for any id not listed; callers treat null as no effect.
     */
    public static ModItems.TrimMaterial getTrimMaterialFromIngredient(String ingredient) {
        return switch (ingredient) {
            case "minecraft:crying_obsidian" -> ModItems.TrimMaterial.WEEPING_OBSIDIAN;
            case "minecraft:lapis_lazuli" -> ModItems.TrimMaterial.LAPIS;
            case "minecraft:emerald" -> ModItems.TrimMaterial.EMERALD;
            case "minecraft:quartz" -> ModItems.TrimMaterial.QUARTZ;
            case "minecraft:redstone" -> ModItems.TrimMaterial.REDSTONE;
            case "minecraft:copper_ingot" -> ModItems.TrimMaterial.COPPER;
            default -> null;
        };
    }
    
    public static String getSwordTypeFromItem(ItemStack stack) {
        // Matches on text within the item's string form rather than an exact id, so any item whose
        // name contains diamond_sword counts as a diamond sword; non-swords return null.
        String itemId = stack.getItem().toString();
        if (itemId.contains("netherite_sword")) {
            return "netherite";
        } else if (itemId.contains("diamond_sword")) {
            return "diamond";
        } else if (itemId.contains("golden_sword")) {
            return "golden";
        } else if (itemId.contains("iron_sword")) {
            return "iron";
        }
        return null;
    }

    public static void applyTrimEffect(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        ModDataComponents.SwordTrimComponent trimComponent = stack.get(ModDataComponents.TRIM.get());
        if (trimComponent == null) {
            return;
        }

        ModItems.TrimMaterial trimMaterial = getTrimMaterialFromIngredient(trimComponent.getIngredient());
        if (trimMaterial == null) {
            return;
        }

        String swordType = getSwordTypeFromItem(stack);
        if (swordType == null) {
            return;
        }

        // A diamond sword with a lapis trim gives diamond_lapis.
        String configKey = swordType + "_" + trimMaterial.getName();
        SwordConfig cfg = ConfigManager.getConfig(configKey);

        // Effects run only in the server world; the second check also yields the ServerLevel
        // needed for entity searches and particles.
        if (target.level().isClientSide()) {
            return;
        }
        if (!(target.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        applyEffect(trimMaterial, cfg, stack, target, attacker, serverLevel);
    }

    private static void applyEffect(ModItems.TrimMaterial trimMaterial, SwordConfig cfg, ItemStack stack, LivingEntity target, LivingEntity attacker, ServerLevel level) {
        switch (trimMaterial) {
            case LAPIS -> {
                // Seconds become ticks at 20 per second, truncated, so 2.5 s gives 50 ticks; with
                // zero ticks neither the target nor its neighbours are given glowing.
                int glowTicks = (int)(cfg.highlights.durationSeconds * 20);
                if (glowTicks > 0) {
                    target.addEffect(new MobEffectInstance(MobEffects.GLOWING, glowTicks, 0));
                }
                highlightSameTypeEntities(target, level, glowTicks);
            }
            case QUARTZ -> {
                // The amount is stored in the tag text itself: experience 5 gives a tag ending in
                // extra_xp_5, and no config gives extra_xp_0.
                target.addTag("better_sword_trims_neoforge:quartz_kill");
                int extraXp = (cfg == null) ? 0 : cfg.experience;
                target.addTag("better_sword_trims_neoforge:extra_xp_" + extraXp);
            }
            case EMERALD -> {
                int levTicks = (int)(cfg.levitation.durationSeconds * 20);
                int levAmp = (cfg == null) ? 0 : cfg.levitation.amplifier;
                if (levTicks > 0) {
                    target.addEffect(new MobEffectInstance(MobEffects.LEVITATION, levTicks, levAmp));
                }
            }
            case REDSTONE -> {
                int slowTicks = (int)(cfg.slowness.durationSeconds * 20);
                int slowAmp = (cfg == null) ? 0 : cfg.slowness.amplifier;
                if (slowTicks > 0) {
                    target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, slowTicks, slowAmp));
                }
            }
            case WEEPING_OBSIDIAN -> applyAreaDamage(stack, target, attacker, level, cfg);
            // Copper has no case here, so it reaches this branch and has no on-hit effect.
            default -> {
                break;
            }
        }
    }
    
    private static void highlightSameTypeEntities(LivingEntity target, ServerLevel level, int glowTicks) {
        EntityType<?> targetType = target.getType();
        // Searches 32 blocks beyond the target's box on every side for the exact same entity type;
        // the target is left out since it already got glowing.
        AABB searchArea = target.getBoundingBox().inflate(32.0);

        List<LivingEntity> nearbyEntities = level.getEntitiesOfClass(
            LivingEntity.class,
            searchArea,
            entity -> entity.getType() == targetType && entity != target
        );

        for (LivingEntity entity : nearbyEntities) {
            if (glowTicks > 0) {
                entity.addEffect(new MobEffectInstance(MobEffects.GLOWING, glowTicks, 0));
            }
        }

    }
    
    private static void applyAreaDamage(ItemStack stack, LivingEntity target, LivingEntity attacker, ServerLevel level, SwordConfig cfg) {
        AABB damageArea = target.getBoundingBox().inflate(3.0);

        // Includes the attacker's current attribute modifiers; only used when no fixed amount is
        // configured.
        float baseDamage = (float) attacker.getAttributeValue(Attributes.ATTACK_DAMAGE);

        // Leaves out the struck target and the attacker, so only bystanders within 3 blocks of the
        // target's box take splash damage.
        List<LivingEntity> nearbyEntities = level.getEntitiesOfClass(
            LivingEntity.class,
            damageArea,
            entity -> entity != target && entity != attacker && entity.isAlive()
        );

        double configured = (cfg == null) ? 0.0 : cfg.areaDamage.amount;
        for (LivingEntity entity : nearbyEntities) {
            double distance = entity.distanceTo(target);
            float damage;
            // A positive configured amount replaces the falloff; zero or no config uses the
            // formula below.
            if (configured > 0.0) {
                damage = (float) configured;
            } else {
                // Without a configured amount, half the attack damage, falling off with distance from the target
                float damageMultiplier = (float) (1.0 - (distance / 3.0) * 0.5);
                // With attack damage 8 and a mob 1.5 blocks away, the multiplier is 1 - 0.25 =
                // 0.75, so 8 × 0.75 × 0.5 = 3.0 damage; at distance 0 it is 4.0.
                damage = baseDamage * damageMultiplier * 0.5f;
            }
            // The hit is credited to the attacker as a mob attack, then a small sweep particle
            // burst is shown at the mob's mid-height.
            entity.hurt(level.damageSources().mobAttack(attacker), damage);

            level.sendParticles(
                ParticleTypes.SWEEP_ATTACK,
                entity.getX(), entity.getY() + entity.getBbHeight() * 0.5, entity.getZ(),
                2, 0.2, 0.2, 0.2, 0.0
            );
        }

    }
}
