// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    private int value;

    public ExperienceOrb(EntityType<ExperienceOrb> type, Level level) {
        super(type, level);
    }

    /** Drops an orb worth the given experience where the entity stood. */
    public static void award(ServerLevel level, Entity at, int amount) {
        if (amount <= 0) return;
        ExperienceOrb orb = EntityType.EXPERIENCE_ORB.create(level);
        orb.setPos(at.getX(), at.getY(), at.getZ());
        orb.value = amount;
        level.addFreshEntity(orb);
    }

    public int getValue() { return value; }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }
}
