/*
 * Defines a smithing recipe whose output is a fixed item stack that inherits the base item's
 * component changes. It also defines the serializer that reads the recipe from data-pack JSON and
 * sends it over the network. matches checks each of the three smithing slots against its own
 * Ingredient, and assemble then copies the stored result and layers the base stack's component
 * patch over it. The JSON codec and the byte-stream codec both carry the same four values:
 * template, base, addition and result.
 */
package net.drameto.better_sword_trims.recipe;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;
import net.drameto.better_sword_trims.swords.ModRecipes;

public class SwordTrimRecipe implements SmithingRecipe {
    private final Ingredient template;
    private final Ingredient base;
    private final Ingredient addition;
    /**
     * Prototype output. assemble always works on a copy of it, but getResultItem hands out this
     * instance itself.
     */
    private final ItemStack result;

    public SwordTrimRecipe(Ingredient template, Ingredient base, Ingredient addition, ItemStack result) {
        this.template = template;
        this.base = base;
        this.addition = addition;
        this.result = result;
    }

    @Override
    public boolean matches(SmithingRecipeInput input, Level level) {
        // All three slots must pass. The checks short-circuit in template, base, addition order.
        return this.template.test(input.template()) && 
               this.base.test(input.base()) && 
               this.addition.test(input.addition());
    }

    @Override
    public ItemStack assemble(SmithingRecipeInput input, HolderLookup.Provider registries) {
        // Copying first keeps the stored result unchanged across every craft that uses this
        // recipe.
        ItemStack resultStack = this.result.copy();
        
        // Preservar todos os componentes da base (incluindo unbreakable se existir)
        ItemStack baseStack = input.base();
        // Patch entries from the base override the result's defaults. For example, an enchanted
        // base with 40 damage yields a result carrying the same enchantments and 40 damage. An
        // empty base has no patch, so the plain copy is returned.
        if (!baseStack.isEmpty()) {
            // Copiar todos os componentes do item base para o resultado
            resultStack.applyComponents(baseStack.getComponentsPatch());
        }
        
        return resultStack;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        // Used for display. Because this is the shared stored stack, a caller that modifies it
        // changes what every later assemble copies.
        return this.result;
    }

    public boolean isTemplateIngredient(ItemStack stack) {
        return this.template.test(stack);
    }

    public boolean isBaseIngredient(ItemStack stack) {
        return this.base.test(stack);
    }

    public boolean isAdditionIngredient(ItemStack stack) {
        return this.addition.test(stack);
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipes.SWORD_TRIM_RECIPE.get();
    }

    @Override
    public RecipeType<?> getType() {
        // Reports its own recipe type, unlike SwordTrimTransformRecipe, which registers under the
        // vanilla smithing type.
        return ModRecipes.SWORD_TRIM_TYPE.get();
    }

    @Override
    public boolean isIncomplete() {
        // True when any one of the three ingredients is empty.
        return this.template.isEmpty() || this.base.isEmpty() || this.addition.isEmpty();
    }

    // Serializer
    public static class Serializer implements RecipeSerializer<SwordTrimRecipe> {
        /**
         * All four JSON keys are required. The group order matches the constructor's parameter
         * order, so apply can call it directly.
         */
        private static final MapCodec<SwordTrimRecipe> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                Ingredient.CODEC.fieldOf("template").forGetter(recipe -> recipe.template),
                Ingredient.CODEC.fieldOf("base").forGetter(recipe -> recipe.base),
                Ingredient.CODEC.fieldOf("addition").forGetter(recipe -> recipe.addition),
                ItemStack.CODEC.fieldOf("result").forGetter(recipe -> recipe.result)
            ).apply(instance, SwordTrimRecipe::new)
        );

        /**
         * Both directions delegate to the helpers below, which must keep their field order in
         * step.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, SwordTrimRecipe> STREAM_CODEC = 
            StreamCodec.of(
                (buffer, recipe) -> toNetwork(buffer, recipe),
                buffer -> fromNetwork(buffer)
            );

        @Override
        public MapCodec<SwordTrimRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, SwordTrimRecipe> streamCodec() {
            return STREAM_CODEC;
        }

        /**
         * Reads in exactly the order toNetwork writes: three ingredients, then the result stack.
         */
        private static SwordTrimRecipe fromNetwork(RegistryFriendlyByteBuf buffer) {
            Ingredient template = Ingredient.CONTENTS_STREAM_CODEC.decode(buffer);
            Ingredient base = Ingredient.CONTENTS_STREAM_CODEC.decode(buffer);
            Ingredient addition = Ingredient.CONTENTS_STREAM_CODEC.decode(buffer);
            ItemStack result = ItemStack.STREAM_CODEC.decode(buffer);
            return new SwordTrimRecipe(template, base, addition, result);
        }

        private static void toNetwork(RegistryFriendlyByteBuf buffer, SwordTrimRecipe recipe) {
            Ingredient.CONTENTS_STREAM_CODEC.encode(buffer, recipe.template);
            Ingredient.CONTENTS_STREAM_CODEC.encode(buffer, recipe.base);
            Ingredient.CONTENTS_STREAM_CODEC.encode(buffer, recipe.addition);
            ItemStack.STREAM_CODEC.encode(buffer, recipe.result);
        }
    }
}
