// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(Entity directEntity, Entity causingEntity) {
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** The entity that dealt the damage itself (the attacker, or an arrow). */
    public Entity getDirectEntity() { return directEntity; }

    /** The entity responsible for the damage. */
    public Entity getEntity() { return causingEntity; }
}
