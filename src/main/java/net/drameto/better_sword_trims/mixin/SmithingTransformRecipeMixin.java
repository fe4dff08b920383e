/*
 * Adjusts smithing transform results for iron, golden, diamond and netherite swords so their
 * durability follows a copper trim stored in the mod's TRIM component. After vanilla assemble
 * returns, the base's trim is compared with the result's. Losing copper divides the base's max
 * damage by the configured multiplier. Gaining copper, or keeping it on a different sword item,
 * multiplies the item's default max damage instead. Both paths rescale the damage value so the
 * worn fraction stays the same.
 */
package net.drameto.better_sword_trims.mixin;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;
import net.drameto.better_sword_trims.component.ModDataComponents;
import net.drameto.better_sword_trims.config.ConfigManager;
import net.drameto.better_sword_trims.config.SwordConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SmithingTransformRecipe.class)
public class SmithingTransformRecipeMixin {

    /**
     * Edits the returned stack in place at return, so the adjusted durability is what the recipe
     * outputs.
     */
    @Inject(
        method = "assemble(Lnet/minecraft/world/item/crafting/SmithingRecipeInput;Lnet/minecraft/core/HolderLookup$Provider;)Lnet/minecraft/world/item/ItemStack;",
        at = @At("RETURN")
    )
    private void onAssemble(SmithingRecipeInput input, HolderLookup.Provider registries, CallbackInfoReturnable<ItemStack> cir) {
        ItemStack result = cir.getReturnValue();
        ItemStack base = input.base();
        if (!result.isEmpty() && isSword(result)) {
            ModDataComponents.SwordTrimComponent oldTrim = base.get(ModDataComponents.TRIM.get());
            ModDataComponents.SwordTrimComponent newTrim = result.get(ModDataComponents.TRIM.get());
            // When copper is removed, dividing by the multiplier gives back roughly the unboosted
            // maximum; truncation can land below the default, e.g. 2341 / 1.5 = 1560.67, which
            // becomes 1560.
            if (oldTrim != null && "minecraft:copper_ingot".equals(oldTrim.getIngredient()) &&
                (newTrim == null || !"minecraft:copper_ingot".equals(newTrim.getIngredient()))) {
                String swordType = getSwordType(result);
                if (swordType != null) {
                    String configKey = swordType + "_copper";
                    SwordConfig cfg = ConfigManager.getConfig(configKey);
                    int baseMaxDurability = base.getMaxDamage();
                    int originalDurability = (int) (baseMaxDurability / cfg.durabilityMultiplier);
                    int baseDamage = base.getDamageValue();
                    // A zero maximum gives ratio 0 rather than dividing by zero; for example, 585
                    // damage of 2340 is 0.25, so a maximum of 1560 gets damage 390.
                    float damageRatio = baseMaxDurability > 0 ? (float) baseDamage / baseMaxDurability : 0.0f;
                    result.set(DataComponents.MAX_DAMAGE, originalDurability);
                    result.setDamageValue((int) (originalDurability * damageRatio));
                }
            } else if (newTrim != null && "minecraft:copper_ingot".equals(newTrim.getIngredient()) &&
                       (oldTrim == null || !"minecraft:copper_ingot".equals(oldTrim.getIngredient()) || base.getItem() != result.getItem())) {
                String swordType = getSwordType(result);
                if (swordType != null) {
                    String configKey = swordType + "_copper";
                    SwordConfig cfg = ConfigManager.getConfig(configKey);
                    int currentDurability = result.getMaxDamage();
                    // Starts from the item's default max damage in its prototype, so an already
                    // boosted maximum is not multiplied again, and falls back to the current
                    // maximum if there is no default; e.g. netherite 2031 × 1.5 gives 3046.
                    int newMaxDurability = (int) (result.getPrototype().getOrDefault(DataComponents.MAX_DAMAGE, currentDurability) * cfg.durabilityMultiplier);
                    int currentDamage = result.getDamageValue();
                    // The ratio is read from the result before its maximum is overwritten below.
                    float damageRatio = currentDurability > 0 ? (float) currentDamage / currentDurability : 0.0f;
                    result.set(DataComponents.MAX_DAMAGE, newMaxDurability);
                    result.setDamageValue((int) (newMaxDurability * damageRatio));
                }
            }
        }
    }

    @Unique
    private boolean isSword(ItemStack stack) {
        return stack.getItem() == Items.IRON_SWORD || stack.getItem() == Items.GOLDEN_SWORD || stack.getItem() == Items.DIAMOND_SWORD || stack.getItem() == Items.NETHERITE_SWORD;
    }

    /**
     * Gives the config key prefix; it covers the same four items as isSword, so it is non-null
     * once that check has passed.
     */
    @Unique
    private String getSwordType(ItemStack stack) {
        if (stack.getItem() == Items.NETHERITE_SWORD) return "netherite";
        if (stack.getItem() == Items.DIAMOND_SWORD) return "diamond";
        if (stack.getItem() == Items.GOLDEN_SWORD) return "golden";
        if (stack.getItem() == Items.IRON_SWORD) return "iron";
        return null;
    }
}
