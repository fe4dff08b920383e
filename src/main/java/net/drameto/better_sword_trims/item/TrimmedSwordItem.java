/*
 * A sword item whose trim material picks an extra effect, applied on every server-side hit. Lapis
 * makes the target and nearby mobs of the same type glow, quartz tags the target with an XP
 * amount, emerald adds levitation, redstone adds slowness and weeping obsidian splashes damage
 * around the target. Each effect reads its settings from a config looked up by key in the
 * constructor and converts seconds to ticks at 20 per second. The tooltip names the material, and
 * a private tier supplies durability, mining speed and enchantability.
 */
package net.drameto.better_sword_trims.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.drameto.better_sword_trims.config.ConfigManager;
import net.drameto.better_sword_trims.config.SwordConfig;
import net.drameto.better_sword_trims.swords.ModItems;

public class TrimmedSwordItem extends SwordItem {

    private final ModItems.TrimMaterial trimMaterial;
    private final String configKey;
    /**
     * Fetched once in the constructor from configKey. Every trim effect reads its durations,
     * amplifiers and amounts from it.
     */
    private final SwordConfig cfg;

    public TrimmedSwordItem(int baseDurability, int actualDurability, float attackDamage, float attackSpeed,
                            ModItems.TrimMaterial trimMaterial, String configKey, Properties properties) {
        // The tier carries actualDurability and no damage bonus. The cast truncates before
        // subtracting, so 7.5 becomes 6, and the -1 offsets a player's base attack damage of 1,
        // giving 7 in total.
        super(new CustomTier(actualDurability, 0.0f),
                properties.attributes(SwordItem.createAttributes(
                        new CustomTier(actualDurability, 0.0f),
                        (int) attackDamage - 1,
                        attackSpeed
                )));
        this.trimMaterial = trimMaterial;
        this.configKey = configKey;
        this.cfg = ConfigManager.getConfig(configKey);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Effects run only on the server side because applyTrimEffect casts the level to
        // ServerLevel and sends server particles.
        if (!target.level().isClientSide) {
            applyTrimEffect(stack, target, attacker);
        }
        return super.hurtEnemy(stack, target, attacker);
    }

    private void applyTrimEffect(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        ServerLevel level = (ServerLevel) target.level();
        switch (trimMaterial) {
        case LAPIS -> {
            // Seconds become ticks, so 2.5 s gives 50 ticks. With zero or a negative duration the
            // target gets no glow, and the helper below applies the same check to nearby entities.
            int glowTicks = (int)(cfg.highlights.durationSeconds * 20.0);
            if (glowTicks > 0) {
                target.addEffect(new MobEffectInstance(MobEffects.GLOWING, glowTicks, 0));
            }

            highlightSameTypeEntities(target, level, glowTicks);
        }
            case QUARTZ -> {
                // The tags record on the target that a quartz sword struck it and how much XP is
                // configured: experience 5 gives a tag ending in extra_xp_5. No XP is awarded
                // here.
                target.addTag("better_sword_trims:quartz_kill");
                int extraXp = cfg == null ? 0 : cfg.experience;
                target.addTag("better_sword_trims:extra_xp_" + extraXp);
            }
            case EMERALD -> {
                int levTicks = (int)(cfg.levitation.durationSeconds * 20.0);
                int levAmp = cfg == null ? 0 : cfg.levitation.amplifier;
                // An amplifier of 0 is effect level I.
                if (levTicks > 0) target.addEffect(new MobEffectInstance(MobEffects.LEVITATION, levTicks, levAmp));
            }
            case REDSTONE -> {
                int slowTicks = (int)(cfg.slowness.durationSeconds * 20.0);
                int slowAmp = cfg == null ? 0 : cfg.slowness.amplifier;
                if (slowTicks > 0) target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, slowTicks, slowAmp));
            }

            case WEEPING_OBSIDIAN -> applyAreaDamage(stack, target, attacker, level);
            // COPPER reaches this branch, so it has no hit effect.
            default -> {
            }
        }
    }


    /**
     * Searches a box grown 32 blocks on every side of the target's box for entities of exactly the
     * target's type, excluding the target itself. Each match gets glowing for the same number of
     * ticks.
     */
    private void highlightSameTypeEntities(LivingEntity target, ServerLevel level, int glowTicks) {
        EntityType<?> targetType = target.getType();
        AABB searchArea = target.getBoundingBox().inflate(32.0);

        List<LivingEntity> nearbyEntities = level.getEntitiesOfClass(LivingEntity.class, searchArea,
                candidate -> candidate.getType() == targetType && candidate != target);

        for (LivingEntity entity : nearbyEntities) {
            if (glowTicks > 0) {
                entity.addEffect(new MobEffectInstance(MobEffects.GLOWING, glowTicks, 0));
            }
        }
    }

    private void applyAreaDamage(ItemStack stack, LivingEntity target, LivingEntity attacker, ServerLevel level) {
        // Splash damage reaches living entities inside a box grown 3 blocks around the target,
        // excluding the target and the attacker.
        final AABB damageArea = target.getBoundingBox().inflate(3.0);
        // The falloff formula uses the attacker's full attack damage attribute as its base.
        final float baseDamage = (float) attacker.getAttributeValue(Attributes.ATTACK_DAMAGE);

        List<LivingEntity> nearbyEntities = level.getEntitiesOfClass(
                LivingEntity.class,
                damageArea,
                candidate -> candidate != target && candidate != attacker && candidate.isAlive()
        );

        final double configured = cfg == null ? 0.0 : cfg.areaDamage.amount;
        for (LivingEntity entity : nearbyEntities) {
            double distance = entity.distanceTo(target);

            float damage;
            // A positive configured amount replaces the falloff, so every entity in range takes
            // that flat damage.
            if (configured > 0.0) {
                damage = (float) configured;
            } else {
                // Damage falls linearly with distance. For example, base 8 at distance 1.5 gives a
                // multiplier of 0.75 and damage 8 × 0.75 × 0.5 = 3. Box corners allow distances
                // above 3, which give less than a quarter of the base.
                float damageMultiplier = (float) (1.0 - (distance / 3.0) * 0.5);
                damage = baseDamage * damageMultiplier * 0.5F;
            }
            // The damage counts as a mob attack by the attacker.
            entity.hurt(level.damageSources().mobAttack(attacker), damage);
            level.sendParticles(ParticleTypes.SWEEP_ATTACK,
                    entity.getX(), entity.getY() + entity.getBbHeight() * 0.5, entity.getZ(),
                    2, 0.2, 0.2, 0.2, 0.0);
        }
    }



    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        tooltipComponents.add(Component.literal("Upgrade:")
                .withStyle(ChatFormatting.GRAY));

        // The switch expression must cover every constant, so COPPER has a name here even though
        // it has no hit effect.
        String materialName = switch (trimMaterial) {
            case LAPIS -> "Lapis Lazuli";
            case QUARTZ -> "Quartz";
            case COPPER -> "Copper";
            case EMERALD -> "Emerald";
            case REDSTONE -> "Redstone";
            case WEEPING_OBSIDIAN -> "Crying Obsidian";
        };

        tooltipComponents.add(Component.literal(" " + materialName + " Material")
                .withStyle(trimMaterial.getColor()));

        tooltipComponents.add(Component.literal(" " + trimMaterial.getDescription())
                .withStyle(trimMaterial.getColor()));

        // Vanilla tooltip lines follow the upgrade lines.
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
    }

    public ModItems.TrimMaterial getTrimMaterial() {
        return trimMaterial;
    }



    /**
     * Durability comes from the constructor, while mining speed is fixed at 8 and enchantability
     * at 14. Ingredient.EMPTY matches no item, so no material repairs the sword.
     */
    private static class CustomTier implements Tier {
        private final int durability;
        private final float attackDamage;

        public CustomTier(int durability, float attackDamage) {
            this.durability = durability;
            this.attackDamage = attackDamage;
        }

        @Override
        public int getUses() {
            return durability;
        }

        @Override
        public float getSpeed() {
            return 8.0f;
        }

        @Override
        public float getAttackDamageBonus() {
            return attackDamage;
        }

        @Override
        public TagKey<Block> getIncorrectBlocksForDrops() {
            return null;
        }

        @Override
        public int getEnchantmentValue() {
            return 14;
        }

        @Override
        public Ingredient getRepairIngredient() {
            return Ingredient.EMPTY;
        }
    }
}
