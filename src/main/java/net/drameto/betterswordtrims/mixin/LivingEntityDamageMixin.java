/*
 * Runs the mod's hit handling, ModEvents.onLivingDamage, at the end of LivingEntity.hurtServer,
 * passing the victim and the damage source.
 */
package net.drameto.betterswordtrims.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.drameto.betterswordtrims.event.ModEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public class LivingEntityDamageMixin {

    // Apply the trim effects once the damage has been taken (not while the victim is invulnerable)
    @Inject(method = "hurtServer(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/damagesource/DamageSource;F)Z", at = @At("RETURN"))
    private void betterswordtrims$afterHurt(ServerLevel level, DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // At RETURN the result is already set; false means no damage was taken, so the handler is
        // skipped.
        if (cir.getReturnValueZ()) {
            // At run time this is the target LivingEntity, and the cast through Object lets it
            // compile.
            ModEvents.onLivingDamage((LivingEntity) (Object) this, source);
        }
    }
}
