/*
 * Stores a sword trim's ingredient string and an optional max-damage override as entries inside
 * one compound kept under TAG_KEY on an item stack. Every reader and remover first goes through
 * getData, which gives null when that compound is absent, so reads fall back to null or 0. The
 * setters create the compound through method_7911, and both removers call cleanup so that an
 * emptied compound is dropped from the stack.
 */
package net.drameto.betterswordtrims.component;

import net.minecraft.class_1799;
import net.minecraft.class_2487;

import org.jetbrains.annotations.Nullable;

public class SwordTrimComponent {
    public static final String TAG_KEY = "BetterSwordTrims";
    private static final String INGREDIENT_KEY = "Ingredient";
    private static final String MAX_DAMAGE_KEY = "MaxDamage";

    private final String ingredient;

    public SwordTrimComponent(String ingredient) {
        this.ingredient = ingredient;
    }

    public String getIngredient() {
        return this.ingredient;
    }

    /**
     * Returns null unless the sub-tag holds a string-typed Ingredient entry, so a value stored
     * under another type counts as no trim.
     */
    @Nullable
    public static SwordTrimComponent get(class_1799 stack) {
        class_2487 data = getData(stack);
        // 8 is the NBT string type
        if (data != null && data.method_10573(INGREDIENT_KEY, 8)) {
            return new SwordTrimComponent(data.method_10558(INGREDIENT_KEY));
        }
        return null;
    }

    public static void set(class_1799 stack, SwordTrimComponent trim) {
        stack.method_7911(TAG_KEY).method_10582(INGREDIENT_KEY, trim.ingredient);
    }

    public static void remove(class_1799 stack) {
        class_2487 data = getData(stack);
        if (data == null) {
            return;
        }

        data.method_10551(INGREDIENT_KEY);
        cleanup(stack, data);
    }

    /**
     * Yields 0 when the sub-tag is missing; ItemMixin treats 0 or less as no override.
     */
    public static int getMaxDamage(class_1799 stack) {
        class_2487 data = getData(stack);
        return data == null ? 0 : data.method_10550(MAX_DAMAGE_KEY);
    }

    public static void setMaxDamage(class_1799 stack, int maxDamage) {
        stack.method_7911(TAG_KEY).method_10569(MAX_DAMAGE_KEY, maxDamage);
    }

    /**
     * Removes only the MaxDamage entry; the sub-tag stays while Ingredient is still in it, because
     * cleanup deletes it only once it is empty.
     */
    public static void removeMaxDamage(class_1799 stack) {
        class_2487 data = getData(stack);
        if (data == null) {
            return;
        }

        data.method_10551(MAX_DAMAGE_KEY);
        cleanup(stack, data);
    }

    @Nullable
    private static class_2487 getData(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        // 10 is the NBT compound type
        if (tag == null || !tag.method_10573(TAG_KEY, 10)) {
            return null;
        }
        return tag.method_10562(TAG_KEY);
    }

    // Drops the mod's sub-tag once nothing is left in it
    private static void cleanup(class_1799 stack, class_2487 data) {
        if (data.method_33133()) {
            stack.method_7983(TAG_KEY);
        }
    }

    /**
     * Two components are equal when their ingredient strings match, which keeps equals consistent
     * with hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof SwordTrimComponent other) {
            return this.ingredient.equals(other.ingredient);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.ingredient.hashCode();
    }
}
