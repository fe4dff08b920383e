/*
 * Rewrites the result of smithing trim recipes that use the spike trim template on a supported
 * sword. The addition item is mapped to a material id, and unknown additions leave the vanilla
 * result unchanged. Otherwise the copper durability bonus of the base's previous trim is removed
 * and the mod's trim component is set to the new material. The bonus is applied if copper is newly
 * added, and then the matching item model is applied.
 */
package net.drameto.better_sword_trims_fabric.mixin;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.item.crafting.SmithingTrimRecipe;
import net.drameto.better_sword_trims_fabric.Better_sword_trims_fabric;
import net.drameto.better_sword_trims_fabric.component.ModDataComponents;
import net.drameto.better_sword_trims_fabric.config.ConfigManager;
import net.drameto.better_sword_trims_fabric.config.SwordConfig;
import net.drameto.better_sword_trims_fabric.swords.ModItems;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SmithingTrimRecipe.class)
public class SmithingTrimRecipeMixin {

    @Inject(method = "assemble(Lnet/minecraft/world/item/crafting/SmithingRecipeInput;)Lnet/minecraft/world/item/ItemStack;", at = @At("RETURN"))
    private void onAssemble(SmithingRecipeInput input, CallbackInfoReturnable<ItemStack> cir) {
        var result = cir.getReturnValue();
        var template = input.template();
        var addition = input.addition();
        var base = input.base();

        if (!result.isEmpty() && Better_sword_trims_fabric.isSupportedSword(result.getItem()) && !template.isEmpty() && template.is(ModItems.SPIKE_ARMOR_TRIM_SMITHING_TEMPLATE)) {
            String trimMaterial = better_sword_trims$getTrimMaterialFromItem(addition);
            if (trimMaterial == null) {
                // Returning here leaves the result as vanilla assembled it, with no trim component
                // of this mod set.
                return;
            }

            var oldTrim = base.get(ModDataComponents.TRIM);
            String swordType = Better_sword_trims_fabric.getSwordType(result.getItem());

            // Remove the copper durability bonus of the previous trim when the new one is not copper
            if (oldTrim != null && "minecraft:copper_ingot".equals(oldTrim.getIngredient()) && !"minecraft:copper_ingot".equals(trimMaterial) && swordType != null) {
                // Uses the base's values, taken before the new trim is set. A base at 300 max with
                // 60 damage and a multiplier of 1.5 becomes 200 max and 40 damage.
                SwordConfig cfg = ConfigManager.getConfig(swordType + "_copper");
                int baseMaxDurability = base.getMaxDamage();
                int originalDurability = (int) (baseMaxDurability / cfg.durabilityMultiplier);
                int baseDamage = base.getDamageValue();
                float damageRatio = baseMaxDurability > 0 ? (float) baseDamage / baseMaxDurability : 0;
                result.set(DataComponents.MAX_DAMAGE, originalDurability);
                result.setDamageValue((int) (originalDurability * damageRatio));
            }

            result.set(ModDataComponents.TRIM, new ModDataComponents.SwordTrimComponent(trimMaterial));

            // Copper over copper skips both scaling blocks, so reapplying the same material keeps
            // the existing bonus instead of stacking it.
            if ("minecraft:copper_ingot".equals(trimMaterial) && (oldTrim == null || !"minecraft:copper_ingot".equals(oldTrim.getIngredient())) && swordType != null) {
                SwordConfig cfg = ConfigManager.getConfig(swordType + "_copper");
                int currentDurability = result.getMaxDamage();
                // Scales the current maximum, which the block above may have just reduced. 200 max
                // with 50 damage at 1.5 gives 300 max and 75 damage.
                int newMaxDurability = (int) (currentDurability * cfg.durabilityMultiplier);
                int currentDamage = result.getDamageValue();
                float damageRatio = currentDurability > 0 ? (float) currentDamage / currentDurability : 0;
                result.set(DataComponents.MAX_DAMAGE, newMaxDurability);
                result.setDamageValue((int) (newMaxDurability * damageRatio));
            }

            Better_sword_trims_fabric.applyTrimItemModel(result, trimMaterial);
        }
    }

    /**
     * Maps the addition stack to a material id string by item identity and covers six items. Empty
     * stacks and any other item yield null, which makes the caller skip all of its changes.
     */
    @Unique
    private String better_sword_trims$getTrimMaterialFromItem(ItemStack item) {
        if (item.isEmpty()) {
            return null;
        }
        if (item.is(Items.COPPER_INGOT)) {
            return "minecraft:copper_ingot";
        } else if (item.is(Items.EMERALD)) {
            return "minecraft:emerald";
        } else if (item.is(Items.LAPIS_LAZULI)) {
            return "minecraft:lapis_lazuli";
        } else if (item.is(Items.QUARTZ)) {
            return "minecraft:quartz";
        } else if (item.is(Items.REDSTONE)) {
            return "minecraft:redstone";
        } else if (item.is(Items.CRYING_OBSIDIAN)) {
            return "minecraft:crying_obsidian";
        }
        return null;
    }
}
