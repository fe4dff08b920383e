// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private final Map<Holder<Attribute>, Double> attributes = new HashMap<>();
    private ItemStack mainHand = ItemStack.EMPTY;
    private float health;
    private float lastHurt;
    private int invulnerableTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = type.maxHealth();
        this.attributes.put(Attributes.ATTACK_DAMAGE, type.attackDamage());
    }

    public float getHealth() { return health; }

    @Override
    public boolean isAlive() { return health > 0; }

    public ItemStack getMainHandItem() { return mainHand; }

    /**
     * The hand argument is ignored, so every stack goes to the main hand, unlike the game, which
     * puts OFF_HAND stacks in the off hand.
     */
    public void setItemInHand(InteractionHand hand, ItemStack stack) { mainHand = stack; }

    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getOrDefault(attribute, attribute.value().getDefaultValue());
    }

    /**
     * Takes the damage. Within the invulnerability time after a hit (the first ten of its twenty ticks)
     * only damage greater than the last is taken, and only the difference.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!isAlive()) return false;
        float taken = amount;
        // Nothing in this stub counts invulnerableTime down, so after the first hit every later
        // hit only counts above the last one; the game lowers it each tick.
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            taken = amount - lastHurt;
        } else {
            invulnerableTime = 20;
        }
        lastHurt = amount;
        health = Math.max(0f, health - taken);
        if (health <= 0f) die(level, source);
        return true;
    }

    protected void die(ServerLevel level, DamageSource source) {
        // Dying only awards experience here; the game also drops loot and equipment.
        ExperienceOrb.award(level, this, getExperienceReward(level, source.getEntity()));
    }

    /** The experience this entity drops when killed. */
    public int getExperienceReward(ServerLevel level, Entity killer) {
        return getBaseExperienceReward(level);
    }

    protected int getBaseExperienceReward(ServerLevel level) { return 0; }
}
