/*
 * Replaces the experience a living entity drops with the value that
 * ModEvents.onLivingExperienceDrop returns for that entity and the vanilla amount, hooking the
 * return of LivingEntity.getExperienceReward.
 */
package net.drameto.betterswordtrims.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.drameto.betterswordtrims.event.ModEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public class ExperienceRewardMixin {

    /**
     * cancellable must be true for setReturnValue to take effect at RETURN.
     */
    @Inject(method = "getExperienceReward(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/Entity;)I", at = @At("RETURN"), cancellable = true)
    private void betterswordtrims$modifyExperienceReward(ServerLevel level, Entity attacker, CallbackInfoReturnable<Integer> cir) {
        // The cast through Object lets the mixin class refer to itself as the target LivingEntity.
        LivingEntity entity = (LivingEntity) (Object) this;
        cir.setReturnValue(ModEvents.onLivingExperienceDrop(entity, cir.getReturnValue()));
    }
}
