/*
 * Declares deferred registers for recipe serializers and recipe types, then registers two
 * serializers (sword_trim and sword_trim_transform) and one recipe type (sword_trim). Both
 * registers must be attached to the mod event bus before their RegistryObjects can be read.
 */
package net.drameto.better_sword_trims.swords;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;
import net.drameto.better_sword_trims.recipe.SwordTrimRecipe;
import net.drameto.better_sword_trims.recipe.SwordTrimTransformRecipe;

public class ModRecipes {

    // Deferred registers
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "better_sword_trims");

    /**
     * This is a separate register because recipe types live in a different registry from
     * serializers, although both use the same namespace.
     */
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(Registries.RECIPE_TYPE, "better_sword_trims");

    // Register the recipe serializers
    public static final RegistryObject<RecipeSerializer<SwordTrimRecipe>> SWORD_TRIM_RECIPE =
            RECIPE_SERIALIZERS.register("sword_trim", SwordTrimRecipe.Serializer::new);

    public static final RegistryObject<RecipeSerializer<SwordTrimTransformRecipe>> SWORD_TRIM_TRANSFORM_RECIPE =
            RECIPE_SERIALIZERS.register("sword_trim_transform", SwordTrimTransformRecipe.Serializer::new);

    /**
     * The anonymous RecipeType overrides toString to return the full id, so logs print
     * better_sword_trims:sword_trim instead of an object hash.
     */
    public static final RegistryObject<RecipeType<SwordTrimRecipe>> SWORD_TRIM_TYPE =
            RECIPE_TYPES.register("sword_trim", () -> new RecipeType<>() {
                @Override
                public String toString() {
                    return "better_sword_trims:sword_trim";
                }
            });
}
