/*
 * Adjusts the output of smithing transform recipes for supported swords after vanilla assembly
 * returns. It compares the mod's trim component on the base input with the one on the result. It
 * then removes or applies the copper durability scaling, read from the config keyed by sword type
 * plus "_copper", and keeps the same fraction of wear. Last, it sets or clears the item model to
 * match the final trim.
 */
package net.drameto.better_sword_trims_fabric.mixin;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;
import net.drameto.better_sword_trims_fabric.Better_sword_trims_fabric;
import net.drameto.better_sword_trims_fabric.component.ModDataComponents;
import net.drameto.better_sword_trims_fabric.config.ConfigManager;
import net.drameto.better_sword_trims_fabric.config.SwordConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SmithingTransformRecipe.class)
public class SmithingTransformRecipeMixin {

    @Inject(method = "assemble(Lnet/minecraft/world/item/crafting/SmithingRecipeInput;)Lnet/minecraft/world/item/ItemStack;", at = @At("RETURN"))
    private void onAssemble(SmithingRecipeInput input, CallbackInfoReturnable<ItemStack> cir) {
        // Injected at RETURN, so this is the finished result stack; it is edited in place before
        // the caller receives it.
        var result = cir.getReturnValue();
        var base = input.base();

        if (!result.isEmpty() && Better_sword_trims_fabric.isSupportedSword(result.getItem())) {
            var oldTrim = base.get(ModDataComponents.TRIM);
            var newTrim = result.get(ModDataComponents.TRIM);
            String swordType = Better_sword_trims_fabric.getSwordType(result.getItem());

            // Copper trim scales max durability; undo or apply that scaling when the copper trim or the sword changes
            if (oldTrim != null && "minecraft:copper_ingot".equals(oldTrim.getIngredient()) &&
                    (newTrim == null || !"minecraft:copper_ingot".equals(newTrim.getIngredient()))) {
                if (swordType != null) {
                    SwordConfig cfg = ConfigManager.getConfig(swordType + "_copper");
                    // Dividing by the multiplier recovers the unscaled maximum. A base with 375
                    // max and 75 damage at a multiplier of 1.5 gives 250 max and a ratio of 0.2,
                    // so 50 damage.
                    int baseMaxDurability = base.getMaxDamage();
                    int originalDurability = (int) (baseMaxDurability / cfg.durabilityMultiplier);
                    int baseDamage = base.getDamageValue();
                    float damageRatio = baseMaxDurability > 0 ? (float) baseDamage / baseMaxDurability : 0;
                    result.set(DataComponents.MAX_DAMAGE, originalDurability);
                    result.setDamageValue((int) (originalDurability * damageRatio));
                }
            } else if (newTrim != null && "minecraft:copper_ingot".equals(newTrim.getIngredient()) &&
                    (oldTrim == null || !"minecraft:copper_ingot".equals(oldTrim.getIngredient()) || base.getItem() != result.getItem())) {
                // This branch is also taken when a copper-trimmed sword becomes a different sword
                // item, since the new item needs its own scaled maximum.
                if (swordType != null) {
                    SwordConfig cfg = ConfigManager.getConfig(swordType + "_copper");
                    int currentDurability = result.getMaxDamage();
                    // This scales the item's default maximum rather than the current one, so a
                    // maximum already scaled on the base does not compound. A default of 500 at
                    // 1.5 gives 750, and 100 wear on a current 400 (ratio 0.25) becomes 187.
                    int newMaxDurability = (int) (result.getPrototype().getOrDefault(DataComponents.MAX_DAMAGE, currentDurability) * cfg.durabilityMultiplier);
                    int currentDamage = result.getDamageValue();
                    float damageRatio = currentDurability > 0 ? (float) currentDamage / currentDurability : 0;
                    result.set(DataComponents.MAX_DAMAGE, newMaxDurability);
                    result.setDamageValue((int) (newMaxDurability * damageRatio));
                }
            }

            // The final trim decides the model; with no trim left, the item model component is
            // removed so no trim model stays on the result.
            var finalTrim = result.get(ModDataComponents.TRIM);
            if (finalTrim != null) {
                Better_sword_trims_fabric.applyTrimItemModel(result, finalTrim.getIngredient());
            } else {
                result.remove(DataComponents.ITEM_MODEL);
            }
        }
    }
}
