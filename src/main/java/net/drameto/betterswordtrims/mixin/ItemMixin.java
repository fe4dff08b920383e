/*
 * Injects at the head of two class_1792 methods. When a stack carries a positive MaxDamage
 * override from SwordTrimComponent, it cancels them and returns a bar width and colour scaled to
 * that override. With no override, both return early and the original methods run.
 */
package net.drameto.betterswordtrims.mixin;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3532;
import net.drameto.betterswordtrims.component.SwordTrimComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1792.class)
public abstract class ItemMixin {
    @Inject(
            method = "method_31569",
            at = @At("HEAD"),
            cancellable = true
    )
    private void betterswordtrims$getBarWidth(class_1799 stack, CallbackInfoReturnable<Integer> cir) {
        int maxDamage = SwordTrimComponent.getMaxDamage(stack);
        // A missing or zero override leaves the original method alone and avoids dividing by zero
        // below. For example, override 200 with damage 50 gives round(13 - 50*13/200) =
        // round(9.75) = 10 pixels.
        if (maxDamage <= 0) {
            return;
        }
        // Durability bar is 13 pixels wide
        cir.setReturnValue(Math.round(13.0f - (float) stack.method_7919() * 13.0f / (float) maxDamage));
    }

    @Inject(
            method = "method_31571",
            at = @At("HEAD"),
            cancellable = true
    )
    private void betterswordtrims$getBarColor(class_1799 stack, CallbackInfoReturnable<Integer> cir) {
        int maxDamage = SwordTrimComponent.getMaxDamage(stack);
        if (maxDamage <= 0) {
            return;
        }
        // f is the remaining fraction, clamped at 0 when damage exceeds the override. With 50 of
        // 200 damage, f is 0.75 and the first colour argument is 0.25, running from 1/3 when
        // undamaged down to 0.
        float f = Math.max(0.0f, ((float) maxDamage - (float) stack.method_7919()) / (float) maxDamage);
        cir.setReturnValue(class_3532.method_15369(f / 3.0f, 1.0f, 1.0f));
    }
}
