package net.drameto.betterswordtrims.mixin;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;
import net.drameto.betterswordtrims.component.ModDataComponents;
import net.drameto.betterswordtrims.swords.ModItems;
import net.drameto.betterswordtrims.util.SwordTrimHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SmithingTransformRecipe.class)
public class SmithingTransformRecipeMixin {

    // Intercept the assemble method to apply trim upgrades
    @Inject(method = "assemble(Lnet/minecraft/world/item/crafting/SmithingRecipeInput;)Lnet/minecraft/world/item/ItemStack;",
            at = @At("RETURN"))
    private void betterswordtrims$onAssemble(SmithingRecipeInput input, CallbackInfoReturnable<ItemStack> cir) {
        ItemStack result = cir.getReturnValue();

        // If the result is a sword, try to apply our trim upgrade
        if (!result.isEmpty() && SwordTrimHelper.isSword(result)) {
            // The input provides access to the crafting grid items
            ItemStack template = input.template();
            ItemStack base = input.base();
            ItemStack addition = input.addition();

            // Determine the trim ingredient based on the template used and the addition item
            String ingredient = null;

            // Check if we're using the spike armor trim smithing template
            if (template.is(ModItems.SPIKE_ARMOR_TRIM_SMITHING_TEMPLATE.get())) {
                // Get the trim material from the addition item
                ingredient = SwordTrimHelper.getTrimMaterialFromItem(addition);
                if (ingredient == null) {
                    // If the addition isn't a valid material, don't apply a trim
                    return;
                }
            } else {
                // Otherwise keep whatever trim the result already carries (possibly none)
                ModDataComponents.SwordTrimComponent trimComponent = ModDataComponents.getTrim(result);
                if (trimComponent != null) {
                    ingredient = trimComponent.getIngredient();
                }
            }

            // Apply the trim upgrade to the sword
            SwordTrimHelper.applySmithingTrim(result, base, ingredient);
        }
    }
}
