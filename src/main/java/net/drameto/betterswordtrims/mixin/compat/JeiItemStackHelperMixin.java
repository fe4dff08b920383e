/*
 * Makes JEI credit trimmed swords to betterswordtrims by hooking the start of its item-stack
 * helper's display mod id lookup. Any other ingredient falls through to JEI's own code unchanged.
 */
package net.drameto.betterswordtrims.mixin.compat;

import net.minecraft.world.item.ItemStack;
import net.drameto.betterswordtrims.component.ModDataComponents;
import net.drameto.betterswordtrims.util.SwordTrimHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Pseudo lets the game load without JEI, since the target class may be absent.
 */
@Pseudo
@Mixin(targets = "mezz.jei.library.plugins.vanilla.ingredients.ItemStackHelper", remap = false)
public abstract class JeiItemStackHelperMixin {

    /**
     * Because require is 0, a missing or renamed target method skips the hook instead of failing.
     */
    @Inject(method = "getDisplayModId(Ljava/lang/Object;)Ljava/lang/String;", at = @At("HEAD"), cancellable = true, require = 0)
    private void betterswordtrims$getDisplayModId(Object ingredient, CallbackInfoReturnable<String> cir) {
        if (ingredient instanceof ItemStack stack) {
            // A sword without a trim component keeps JEI's normal mod id.
            if (SwordTrimHelper.isSword(stack) && ModDataComponents.getTrim(stack) != null) {
                cir.setReturnValue("betterswordtrims");
            }
        }
    }
}
