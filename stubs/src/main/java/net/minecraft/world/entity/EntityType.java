// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A kind of entity: its size and, for living ones, health, attack damage and experience. */
public final class EntityType<T extends Entity> {
    public static final EntityType<Mob> ZOMBIE = new EntityType<>("zombie", Mob::new, 0.6f, 1.95f, 20f, 3.0, 5);
    public static final EntityType<Mob> SKELETON = new EntityType<>("skeleton", Mob::new, 0.6f, 1.99f, 20f, 2.0, 5);
    public static final EntityType<Player> PLAYER = new EntityType<>("player", Player::new, 0.6f, 1.8f, 20f, 1.0, 0);
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = new EntityType<>("experience_orb", ExperienceOrb::new, 0.5f, 0.5f, 0f, 0.0, 0);

    private final String name;
    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final float maxHealth;
    private final double attackDamage;
    private final int experienceReward;

    private EntityType(String name, EntityFactory<T> factory, float width, float height, float maxHealth, double attackDamage, int experienceReward) {
        this.name = name;
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
        this.attackDamage = attackDamage;
        this.experienceReward = experienceReward;
    }

    public T create(Level level) { return factory.create(this, level); }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    /**
     * These are fixed per type here; in Minecraft, health and attack damage are attributes of each
     * entity and can be changed by modifiers.
     */
    float maxHealth() { return maxHealth; }

    double attackDamage() { return attackDamage; }

    int experienceReward() { return experienceReward; }

    @Override
    public String toString() { return "minecraft:" + name; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
