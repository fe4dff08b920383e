/*
 * Maps vanilla swords and trim ingredient items to string ids, and writes a sword's trim
 * component, item model and copper-dependent durability. applySmithingTrim wraps applyTrim in a
 * profiler scope and logs failures instead of rethrowing them. applyTrim sets or removes the trim.
 * syncItemModel then points the model at a betterswordtrims model built from the sword type and
 * the trim material name, or falls back to the prototype model. Durability is rescaled only when
 * the copper state changes, or when a copper trim lands on a different item, and the worn fraction
 * is kept.
 */
package net.drameto.betterswordtrims.util;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.drameto.betterswordtrims.Betterswordtrims;
import net.drameto.betterswordtrims.component.ModDataComponents;
import net.drameto.betterswordtrims.config.ConfigManager;
import net.drameto.betterswordtrims.config.SwordConfig;
import net.drameto.betterswordtrims.swords.ModItems;

import org.jetbrains.annotations.Nullable;

public class SwordTrimHelper {

    public static final String COPPER = "minecraft:copper_ingot";

    public static final List<Item> SWORDS = List.of(

            Items.NETHERITE_SWORD,
            Items.DIAMOND_SWORD,
            Items.GOLDEN_SWORD,
            Items.IRON_SWORD
    );

    /**
     * Wooden and stone swords are not in SWORDS, so they give false.
     */
    public static boolean isSword(ItemStack stack) {

        return SWORDS.contains(stack.getItem());
    }

    /**
     * The returned key feeds both the config lookup, with "_copper" appended, and the model path;
     * any other item gives null.
     */
    public static @Nullable String getSwordType(ItemStack stack) {

        if (stack.getItem() == Items.NETHERITE_SWORD) {
            return "netherite";
        }

        if (stack.getItem() == Items.DIAMOND_SWORD) {
            return "diamond";
        }

        if (stack.getItem() == Items.GOLDEN_SWORD) {
            return "golden";
        }

        if (stack.getItem() == Items.IRON_SWORD) {
            return "iron";
        }
        return null;
    }

    /**
     * Empty stacks and unlisted items give null, which applyTrim treats as removing the trim.
     */
    public static @Nullable String getTrimMaterialFromItem(ItemStack item) {

        if (item.isEmpty()) return null;

        if (item.is(Items.COPPER_INGOT)) {
            return COPPER;
        }
        // Vanilla items
        if (item.is(Items.EMERALD)) return "minecraft:emerald";
        if (item.is(Items.LAPIS_LAZULI)) return "minecraft:lapis_lazuli";
        if (item.is(Items.QUARTZ)) return "minecraft:quartz";
        if (item.is(Items.REDSTONE)) return "minecraft:redstone";
        if (item.is(Items.CRYING_OBSIDIAN)) return "minecraft:crying_obsidian";
        return null;
    }

    public static void applyTrim(ItemStack result, ItemStack base, @Nullable String newIngredient) {

        // The old copper state is read from base, so it reflects the trim before this call and not
        // whatever result already carries.
        var oldTrim = ModDataComponents.getTrim(base);
        boolean wasCopper = oldTrim != null
                && COPPER.equals(oldTrim.getIngredient());
        boolean isCopper = COPPER.equals(newIngredient);

        if (newIngredient != null) {
            result.set(ModDataComponents.TRIM.get(), new ModDataComponents.SwordTrimComponent(newIngredient));
        } else {
            result.remove(ModDataComponents.TRIM.get());
        }

        syncItemModel(result, newIngredient);

        // Skip durability scaling if the copper state and base item haven't changed.
        if (isCopper == wasCopper && (!isCopper || base.getItem() == result.getItem())) {
            return;
        }

        int currentMax = result.getMaxDamage();
        // Keeps the worn fraction: 125 damage of 250 gives 0.5. A zero maximum gives 0 and avoids
        // dividing by zero.
        float damageRatio = currentMax > 0
                ? (float) result.getDamageValue() / currentMax
                : 0f;

        // Scaling starts from the prototype's maximum, so repeated copper trims don't compound the
        // multiplier.
        int defaultMax = result.getPrototype().getOrDefault(DataComponents.MAX_DAMAGE, 0);
        if (isCopper) {
            String swordType = getSwordType(result);
            // Copper on a non-sword keeps the trim and model changes but leaves durability
            // untouched.
            if (swordType == null) {
                return;
            }

            SwordConfig cfg = ConfigManager.getConfig(
                    swordType + "_copper"
            );
            // The cast truncates, so 250 times 1.5 gives 375.
            result.set(DataComponents.MAX_DAMAGE, (int) (defaultMax * cfg.durabilityMultiplier));
        } else {
            result.set(DataComponents.MAX_DAMAGE, defaultMax);
        }

        // With the 0.5 ratio and a new maximum of 375, damage becomes 187.
        result.setDamageValue((int) (result.getMaxDamage() * damageRatio));
    }

    public static void applySmithingTrim(ItemStack result, ItemStack base, @Nullable String newIngredient) {
        // Try-with-resources closes the profiler scope even when applyTrim throws.
        try (var ignored = Betterswordtrims.PROFILER.start("smithing")) {
            applyTrim(result, base, newIngredient);
        } catch (RuntimeException e) {
            Betterswordtrims.PROFILER.reportError("smithing", e);
            Betterswordtrims.LOGGER.error("Failed to apply sword trim on the smithing table", e);
        }
    }

    private static void syncItemModel(ItemStack stack, @Nullable String ingredient) {
        String swordType = getSwordType(stack);
        String trimSuffix = ingredient == null ? null : getTrimSuffix(ingredient);

        // Unknown swords or materials restore the prototype's model, which also clears a model
        // left from an earlier trim.
        if (swordType == null || trimSuffix == null) {
            stack.set(DataComponents.ITEM_MODEL, stack.getPrototype().get(DataComponents.ITEM_MODEL));
            return;
        }

        stack.set(
                DataComponents.ITEM_MODEL,
                Identifier.fromNamespaceAndPath("betterswordtrims", swordType + "_sword_" + trimSuffix)
        );
    }

    private static @Nullable String getTrimSuffix(String ingredient) {
        // A material unknown to TrimEffectHelper gives null, which sends syncItemModel to the
        // fallback.
        ModItems.TrimMaterial material = TrimEffectHelper.getTrimMaterialFromIngredient(ingredient);
        return material == null ? null : material.getName();
    }
}
