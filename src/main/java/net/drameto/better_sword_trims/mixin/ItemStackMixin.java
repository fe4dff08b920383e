/*
 * Replaces the result of class_1799's method_7936 with a positive integer stored in the stack's
 * compound tag under better_sword_trims_max_durability. This applies to four specific item types
 * only. Other items, a missing tag or key, and non-positive values all keep the original result.
 */
package net.drameto.better_sword_trims.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public abstract class ItemStackMixin {
    /**
     * Shadowed so the handler can read the stack's tag, which may be null.
     */
    @Shadow
    public abstract class_2487 method_7969();
    
    @Shadow
    public abstract boolean method_7960();
    
    @Inject(method = "method_7936()I", at = @At("RETURN"), cancellable = true)
    private void onGetMaxDamage(CallbackInfoReturnable<Integer> cir) {
        class_1799 stack = (class_1799) (Object) this;
        // Empty stacks return before any item or tag lookup.
        if (stack.method_7960()) return;
        
        // Check if this is a sword
        if (stack.method_7909() == class_1802.field_8371 || 
            stack.method_7909() == class_1802.field_8845 || 
            stack.method_7909() == class_1802.field_8802 ||
            stack.method_7909() == class_1802.field_22022) {
            
            // Get our custom tag if it exists
            class_2487 tag = this.method_7969();
            if (tag != null && tag.method_10545("better_sword_trims_max_durability")) {
                // A stored 2500 makes the method return 2500, while 0 or -5 fails the check below
                // and keeps the original value.
                int customMaxDurability = tag.method_10550("better_sword_trims_max_durability");
                // Only override if our custom value is positive
                if (customMaxDurability > 0) {
                    cir.setReturnValue(customMaxDurability);
                }
            }
        }
    }
}
