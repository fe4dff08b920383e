// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public abstract class Entity {
    private static final int MAX_ENTITY_TAG_COUNT = 1024;

    private final EntityType<?> type;
    private final Level level;
    private final Set<String> tags = new HashSet<>();
    private double x;
    private double y;
    private double z;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    /**
     * This is fixed per type here; Minecraft's height also follows pose and scale, as for a
     * crouching player.
     */
    public float getBbHeight() { return type.getHeight(); }

    public AABB getBoundingBox() {
        double halfWidth = type.getWidth() / 2.0;
        return new AABB(x - halfWidth, y, z - halfWidth, x + halfWidth, y + type.getHeight(), z + halfWidth);
    }

    public float distanceTo(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public Set<String> entityTags() { return tags; }

    public boolean addTag(String tag) { return tags.size() < MAX_ENTITY_TAG_COUNT && tags.add(tag); }

    public boolean removeTag(String tag) { return tags.remove(tag); }

    /**
     * This is always true here; in Minecraft a removed entity, or a living one with no health
     * left, is not alive.
     */
    public boolean isAlive() { return true; }

    /** Damages the entity on the server side of the world. */
    public boolean hurt(DamageSource source, float amount) {
        return level instanceof ServerLevel serverLevel && hurtServer(serverLevel, source, amount);
    }

    public abstract boolean hurtServer(ServerLevel level, DamageSource source, float amount);
}
