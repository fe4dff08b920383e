package net.drameto.better_sword_trims_fabric.mixin;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public class ExperienceRewardMixin {

    @Inject(method = "getExperienceReward(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/Entity;)I", at = @At("RETURN"), cancellable = true)
    private void better_sword_trims$modifyExperienceReward(ServerLevel level, Entity attacker, CallbackInfoReturnable<Integer> cir) {
        LivingEntity entity = (LivingEntity) (Object) this;
        Set<String> tags = entity.entityTags();
        int finalXp = cir.getReturnValue();

        if (tags.contains("better_sword_trims_fabric:quartz_kill")) {
            finalXp *= 2;
            entity.removeTag("better_sword_trims_fabric:quartz_kill");
        }

        String prefix = "better_sword_trims_fabric:extra_xp_";
        for (String tag : new HashSet<>(tags)) {
            if (tag.startsWith(prefix)) {
                String num = tag.substring(prefix.length());
                try {
                    finalXp += Integer.parseInt(num);
                } catch (NumberFormatException ignored) {
                }
                entity.removeTag(tag);
            }
        }

        cir.setReturnValue(finalXp);
    }
}
