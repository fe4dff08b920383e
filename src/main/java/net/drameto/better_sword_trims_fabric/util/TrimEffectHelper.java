/*
 * Turns a sword's stored trim into on-hit effects. applyTrimEffect reads the trim component, maps
 * its ingredient id to a TrimMaterial, resolves the sword type and loads the config entry keyed by
 * both, returning silently if any of these is missing. Effects run only on a server level, and
 * each material branch treats a missing config as zero. Weeping obsidian hands off to
 * applyAreaDamage, which hurts living entities around the target.
 */
package net.drameto.better_sword_trims_fabric.util;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.drameto.better_sword_trims_fabric.Better_sword_trims_fabric;
import net.drameto.better_sword_trims_fabric.component.ModDataComponents;
import net.drameto.better_sword_trims_fabric.config.ConfigManager;
import net.drameto.better_sword_trims_fabric.config.SwordConfig;
import net.drameto.better_sword_trims_fabric.swords.ModItems;

public class TrimEffectHelper {

    /**
     * Exact match on the full namespaced id; any other ingredient yields null, which
     * applyTrimEffect treats as no trim.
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
        Item item = stack.getItem();
        return Better_sword_trims_fabric.getSwordType(item);
    }
    
    public static void applyTrimEffect(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        ModDataComponents.SwordTrimComponent trimComponent = stack.get(ModDataComponents.TRIM);
        if (trimComponent == null) return;
        
        ModItems.TrimMaterial trimMaterial = getTrimMaterialFromIngredient(trimComponent.getIngredient());
        if (trimMaterial == null) return;
        
        String swordType = getSwordTypeFromItem(stack);
        if (swordType == null) return;
        
        // A sword type "x" with an emerald trim gives the key "x_emerald"; cfg may be null, and
        // each branch checks for that.
        String configKey = swordType + "_" + trimMaterial.getName();
        SwordConfig cfg = ConfigManager.getConfig(configKey);
        
        // The pattern match skips client-side calls and binds the ServerLevel needed for entity
        // scans and particles.
        if (target.level().isClientSide() || !(target.level() instanceof ServerLevel serverLevel)) {
            return;
        }
        // COPPER has no case here, so a copper trim applies nothing through this method.
        switch (trimMaterial) {
            case WEEPING_OBSIDIAN -> {
                applyAreaDamage(stack, target, attacker, serverLevel, cfg);
            }
            
            case LAPIS -> {
                // Configurable highlights (glowing) duration, applied to the target
                int durationTicks = cfg == null ? 0 : (int) (cfg.highlights.durationSeconds * 20.0);
                if (durationTicks > 0) {
                    target.addEffect(new MobEffectInstance(MobEffects.GLOWING, durationTicks, 0));
                }

                // Highlight nearby entities of the same type as the target (within 32 blocks radius)
                EntityType<?> targetType = target.getType();
                AABB scanBox = target.getBoundingBox().inflate(32.0D);
                // Matches the exact entity type and excludes only the target; the attacker is
                // included if it shares the type.
                List<LivingEntity> sameType = serverLevel.getEntitiesOfClass(LivingEntity.class, scanBox,
                        e -> e.getType() == targetType && e != target);
                for (LivingEntity other : sameType) {
                    // apply the same glowing duration to highlighted entities
                    if (durationTicks > 0) {
                        other.addEffect(new MobEffectInstance(MobEffects.GLOWING, durationTicks, 0));
                    }
                }
            }
            case QUARTZ -> {
                target.addTag("better_sword_trims_fabric:quartz_kill");
                // add a tag indicating extra XP amount from config (e.g. "better_sword_trims_fabric:extra_xp_1")
                int xpExtra = (cfg == null) ? 0 : cfg.experience;
                // With no config the tag is still added, as extra_xp_0.
                target.addTag("better_sword_trims_fabric:extra_xp_" + xpExtra);
            }
            case EMERALD -> {
                // Amplifier 0 is effect level I, so a configured 1 gives level II.
                int durationTicks = cfg == null ? 0 : (int) (cfg.levitation.durationSeconds * 20.0);
                int amplifier = (cfg == null) ? 0 : cfg.levitation.amplifier;
                if (durationTicks > 0) {
                    target.addEffect(new MobEffectInstance(MobEffects.LEVITATION, durationTicks, amplifier));
                }
            }
            case REDSTONE -> {
                int durationTicks = cfg == null ? 0 : (int) (cfg.slowness.durationSeconds * 20.0);
                int amplifier = (cfg == null) ? 0 : cfg.slowness.amplifier;
                if (durationTicks > 0) {
                    target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, durationTicks, amplifier));
                }
            }
        }
    }

    private static void applyAreaDamage(ItemStack stack, LivingEntity target, LivingEntity attacker, ServerLevel level, SwordConfig cfg) {
        // The box grows three blocks beyond the target's bounding box, so entities near its
        // corners can be farther than three blocks by distanceTo.
        AABB area = target.getBoundingBox().inflate(3.0);
        
        float attackDamage = (float) attacker.getAttributeValue(Attributes.ATTACK_DAMAGE);
        
        // Without a configured amount, deal half the attack damage, reduced with distance from the target
        List<LivingEntity> nearby = level.getEntitiesOfClass(LivingEntity.class, area,
                entity -> entity != target && entity != attacker && entity.isAlive());

        // A positive configured amount gives flat damage to every entity; zero or no config uses
        // the distance formula.
        double configuredAreaDamage = cfg == null ? 0.0D : cfg.areaDamage.amount;

        for (LivingEntity entity : nearby) {
            double distance = entity.distanceTo(target);
            float damage;
            if (configuredAreaDamage > 0) {
                damage = (float) configuredAreaDamage;
            } else {
                // Falls from 1 at distance 0 to 0.5 at distance 3: attack damage 8 at distance 1.5
                // gives 8 × 0.75 × 0.5 = 3.0.
                float baseAreaMultiplier = (float) (1.0 - (distance / 3.0) * 0.5);
                damage = attackDamage * baseAreaMultiplier * 0.5F;
            }
            // Damage counts as a mob attack by the attacker; two sweep particles follow at the
            // entity's mid-height.
            entity.hurt(level.damageSources().mobAttack(attacker), damage);
            level.sendParticles(ParticleTypes.SWEEP_ATTACK,
                    entity.getX(), entity.getY() + entity.getBbHeight() * 0.5, entity.getZ(),
                    2, 0.2, 0.2, 0.2, 0.0);
        }
    }
}
