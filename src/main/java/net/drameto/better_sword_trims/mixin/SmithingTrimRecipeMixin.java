/*
 * Extends the smithing trim recipe so that swords given a template whose item text contains
 * "spike_armor_trim_smithing_template" get the mod's TRIM component, naming the addition material.
 * After vanilla assemble returns, the addition is mapped to a material id. If the base carried a
 * copper trim and the new material is not copper, the result's max damage is first divided back by
 * the configured multiplier. The new trim component is then set, and newly applied copper
 * multiplies the current max damage. Both adjustments rescale damage to keep the worn fraction;
 * other inputs are logged to standard output and the result is left unchanged.
 */
package net.drameto.better_sword_trims.mixin;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.item.crafting.SmithingTrimRecipe;
import net.drameto.better_sword_trims.component.ModDataComponents;
import net.drameto.better_sword_trims.config.ConfigManager;
import net.drameto.better_sword_trims.config.SwordConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SmithingTrimRecipe.class)
public class SmithingTrimRecipeMixin {

    @Inject(
        method = "assemble(Lnet/minecraft/world/item/crafting/SmithingRecipeInput;Lnet/minecraft/core/HolderLookup$Provider;)Lnet/minecraft/world/item/ItemStack;",
        at = @At("RETURN")
    )
    private void onAssemble(SmithingRecipeInput input, HolderLookup.Provider registries, CallbackInfoReturnable<ItemStack> cir) {
        ItemStack result = cir.getReturnValue();
        ItemStack template = input.template();
        ItemStack addition = input.addition();
        ItemStack base = input.base();
        
        // The template is matched by the text of its item's toString, not by item identity.
        if (!result.isEmpty() && isSword(result) && !template.isEmpty() && template.getItem().toString().contains("spike_armor_trim_smithing_template")) {
            String trimMaterial = getTrimMaterialFromItem(addition);
            if (trimMaterial != null) {
                ModDataComponents.SwordTrimComponent oldTrim = base.get(ModDataComponents.TRIM.get());
                String swordType = getSwordType(result);
                // This block and the copper-apply block below never both run, since one needs a
                // non-copper new material and the other a copper one; re-trimming copper onto
                // copper runs neither and keeps the current maximum.
                if (oldTrim != null && "minecraft:copper_ingot".equals(oldTrim.getIngredient()) && !"minecraft:copper_ingot".equals(trimMaterial) && swordType != null) {
                    String configKey = swordType + "_copper";
                    SwordConfig cfg = ConfigManager.getConfig(configKey);
                    int baseMaxDurability = base.getMaxDamage();
                    int originalDurability = (int) (baseMaxDurability / cfg.durabilityMultiplier);
                    int baseDamage = base.getDamageValue();
                    float damageRatio = baseMaxDurability > 0 ? (float) baseDamage / baseMaxDurability : 0.0f;
                    result.set(DataComponents.MAX_DAMAGE, originalDurability);
                    result.setDamageValue((int) (originalDurability * damageRatio));
                }
                // Replaces any earlier trim component on the result with one naming the new
                // material.
                ModDataComponents.SwordTrimComponent trimComponent = new ModDataComponents.SwordTrimComponent(trimMaterial);
                result.set(ModDataComponents.TRIM.get(), trimComponent);
                if (trimMaterial.equals("minecraft:copper_ingot") &&
                    (oldTrim == null || !"minecraft:copper_ingot".equals(oldTrim.getIngredient())) && swordType != null) {
                    String configKey = swordType + "_copper";
                    SwordConfig cfg = ConfigManager.getConfig(configKey);
                    int currentDurability = result.getMaxDamage();
                    // Scales the result's current max damage, not the item default as the
                    // transform mixin does; e.g. 250 × 1.5 gives 375, and 25 damage (ratio 0.1)
                    // becomes 37.
                    int newMaxDurability = (int) (currentDurability * cfg.durabilityMultiplier);
                    int currentDamage = result.getDamageValue();
                    float damageRatio = currentDurability > 0 ? (float) currentDamage / currentDurability : 0.0f;
                    result.set(DataComponents.MAX_DAMAGE, newMaxDurability);
                    result.setDamageValue((int) (newMaxDurability * damageRatio));
                }
            } else {
                // The addition is not one of the recognised materials, so vanilla's result is kept
                // as is.
                System.out.println("[DEBUG] Trim material is null, not processing");
            }
        } else {
            // Also reached for non-sword results, empty results and any other template.
            System.out.println("[DEBUG] Conditions not met for smithing_trim processing");
        }
    }

    @Unique
    private boolean isSword(ItemStack stack) {
        return stack.getItem() == Items.IRON_SWORD || stack.getItem() == Items.GOLDEN_SWORD || stack.getItem() == Items.DIAMOND_SWORD || stack.getItem() == Items.NETHERITE_SWORD;
    }

    /**
     * Only the six listed addition items map to ids; an empty stack or any other item gives null,
     * which stops processing.
     */
    @Unique
    private String getTrimMaterialFromItem(ItemStack item) {
        if (item.isEmpty()) return null;
        if (item.is(Items.COPPER_INGOT)) return "minecraft:copper_ingot";
        if (item.is(Items.EMERALD)) return "minecraft:emerald";
        if (item.is(Items.LAPIS_LAZULI)) return "minecraft:lapis_lazuli";
        if (item.is(Items.QUARTZ)) return "minecraft:quartz";
        if (item.is(Items.REDSTONE)) return "minecraft:redstone";
        if (item.is(Items.CRYING_OBSIDIAN)) return "minecraft:crying_obsidian";
        return null;
    }

    /**
     * Config key prefix, covering the same four items as isSword.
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
