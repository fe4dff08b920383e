/*
 * Adjusts the integer returned by class_1309's method_6110 using the entity's string tags. A tag
 * with the extra_xp prefix adds its numeric suffix to the original result. That tag and a fixed
 * quartz_kill tag are each passed to method_5738.
 */
package net.drameto.better_sword_trims.mixin;

import java.util.Set;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class LivingEntityMixin {
    
    @Inject(method = "method_6110()I", at = @At("RETURN"), cancellable = true)
    private void onGetExperienceReward(CallbackInfoReturnable<Integer> cir) {
        class_1309 entity = (class_1309) (Object) this;
        
        // Check for special tag on entity
        Set<String> tags = entity.method_5752();
        int originalXp = cir.getReturnValue();
        int finalXp = originalXp;

        String tagPrefix = "better_sword_trims:extra_xp_";
        for (String tag : tags) {
            if (!tag.startsWith(tagPrefix))
                continue;
            String suffix = tag.substring(tagPrefix.length());
            try {
                // An original 10 with suffix 5 gives 15, and a negative suffix lowers it. An
                // unparsable suffix leaves it unchanged, but the tag is still passed on below.
                int extraXp = Integer.parseInt(suffix);
                finalXp = originalXp + extraXp;
            } catch (NumberFormatException ignored) {
            }
            entity.method_5738(tag);
            // Only the first matching tag in the set's iteration order counts.
            break; // Only handle the first matching tag
        }
        // Runs on every call, whether or not a tag matched.
        entity.method_5738("better_sword_trims:quartz_kill");
        // A suffix of 0 leaves the value equal, so no override is set.
        if (finalXp != originalXp)
            cir.setReturnValue(finalXp);
    }
}
