/*
 * Hooks the return of method_7936 on class_1799 so that a positive value from
 * SwordTrimComponent.getMaxDamage for that stack replaces the method's result; otherwise the
 * original result passes through unchanged.
 */
package net.drameto.betterswordtrims.mixin;

import net.minecraft.class_1799;
import net.drameto.betterswordtrims.component.SwordTrimComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public abstract class ItemStackMixin {
    // A stored max damage replaces the item's own
    @Inject(
            method = "method_7936",
            at = @At("RETURN"),
            cancellable = true
    )
    private void betterswordtrims$getMaxDamage(CallbackInfoReturnable<Integer> cir) {
        // The cast through Object is needed because this mixin class is not a class_1799 at
        // compile time, though at runtime this is the stack.
        int maxDamage = SwordTrimComponent.getMaxDamage((class_1799) (Object) this);
        // Zero or negative means no override, so a result of 0 or -1 keeps the original value.
        if (maxDamage <= 0) {
            return;
        }
        // Replacing the return value requires cancellable = true on the injection.
        cir.setReturnValue(maxDamage);
    }
}
