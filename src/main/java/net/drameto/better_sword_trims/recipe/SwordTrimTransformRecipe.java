/*
 * Defines a smithing recipe that keeps the player's own sword and stamps a trim component naming
 * the addition ingredient onto it, boosting durability when that ingredient is copper ingot.
 * assemble copies the base and resets its maximum durability to the item's default while keeping
 * the same fraction of wear. It then writes the trim, and for copper on netherite, diamond, golden
 * or iron swords it scales the maximum by a multiplier read from ConfigManager. getResultItem
 * builds an undamaged preview the same way from the first base item. The nested serializer moves
 * the three ingredients and the ingredient id through JSON and the network.
 */
package net.drameto.better_sword_trims.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;
import net.drameto.better_sword_trims.component.ModDataComponents;
import net.drameto.better_sword_trims.config.ConfigManager;
import net.drameto.better_sword_trims.config.SwordConfig;
import net.drameto.better_sword_trims.swords.ModRecipes;

public class SwordTrimTransformRecipe implements SmithingRecipe {
    private final Ingredient template;
    private final Ingredient base;
    private final Ingredient addition;
    /**
     * Stored as is in the trim component and compared against the literal copper ingot id to
     * decide whether the durability multiplier applies.
     */
    private final String ingredientId;

    public SwordTrimTransformRecipe(Ingredient template, Ingredient base, Ingredient addition, String ingredientId) {
        this.template = template;
        this.base = base;
        this.addition = addition;
        this.ingredientId = ingredientId;
    }

    @Override
    public boolean matches(SmithingRecipeInput input, Level level) {
        return this.template.test(input.template()) && 
               this.base.test(input.base()) && 
               this.addition.test(input.addition());
    }

    @Override
    public ItemStack assemble(SmithingRecipeInput input, HolderLookup.Provider registries) {
        ItemStack baseStack = input.base();
        // Working on a copy leaves the input slot's stack untouched while carrying its
        // enchantments, name and other components into the output.
        ItemStack resultStack = baseStack.copy();

        // Sempre usar a durabilidade base correta (sem multiplicadores)
        // Obter a durabilidade base correta (sem contar o cobre)
        int trueBaseDurability = getBaseDurability(resultStack);

        // Calcular a proporção de dano atual
        int currentMaxDurability = resultStack.getMaxDamage();
        // Wear is measured against the current maximum before MAX_DAMAGE is overwritten, so it
        // reflects any boost from an earlier copper trim.
        int currentDamage = resultStack.getDamageValue();
        // The ratio avoids dividing by zero for items with no maximum. For example, 125 damage on
        // a boosted maximum of 500 gives 0.25. On an iron sword whose default maximum is 250, the
        // damage becomes (int) 62.5 = 62, so truncation can drop part of a point.
        float damageRatio = currentMaxDurability > 0 ? (float) currentDamage / currentMaxDurability : 0.0f;

        // Definir temporariamente a durabilidade base para aplicar o ingrediente
        resultStack.set(DataComponents.MAX_DAMAGE, trueBaseDurability);
        
        // Preservar dano proporcional
        resultStack.setDamageValue((int) (trueBaseDurability * damageRatio));

        // Aplicar ingrediente da borda
        ModDataComponents.SwordTrimComponent trimComponent = new ModDataComponents.SwordTrimComponent(this.ingredientId);
        // Setting the trim replaces any trim already present, so retrimming switches ingredient
        // rather than stacking. Because the durability reset above runs for every ingredient, a
        // non-copper trim also removes an earlier copper boost.
        resultStack.set(ModDataComponents.TRIM.get(), trimComponent);
        
        // Aplicar multiplicador APENAS se for copper_ingot
        if ("minecraft:copper_ingot".equals(this.ingredientId)) {
            // Only the four swords mapped by getSwordType get a boost; any other base keeps the
            // reset default durability.
            String swordType = getSwordType(resultStack);
            
            if (swordType != null) {
                // Config entries are keyed as sword type plus _copper, for example iron_copper.
                String configKey = swordType + "_copper";
                SwordConfig config = ConfigManager.getConfig(configKey);
                
                // Aplicar multiplicador à durabilidade base
                int newMaxDurability = (int) (trueBaseDurability * config.durabilityMultiplier);
                // Scaled from the default maximum, not the current one, so repeated copper trims
                // do not compound. With a multiplier of 1.5, an iron sword goes from 250 to 375,
                // and the next line turns a 0.25 wear ratio into (int) 93.75 = 93 damage.
                resultStack.set(DataComponents.MAX_DAMAGE, newMaxDurability);

                // Restaurar a MESMA proporção de dano
                resultStack.setDamageValue((int) (newMaxDurability * damageRatio));
            }
        }

        return resultStack;
    }

    /**
     * Matches by exact item identity; any other item, such as a wooden or stone sword, returns
     * null.
     */
    private String getSwordType(ItemStack stack) {
        if (stack.getItem() == Items.NETHERITE_SWORD) return "netherite";
        if (stack.getItem() == Items.DIAMOND_SWORD) return "diamond";
        if (stack.getItem() == Items.GOLDEN_SWORD) return "golden";
        if (stack.getItem() == Items.IRON_SWORD) return "iron";
        return null;
    }

    /**
     * Obtém a durabilidade base REAL da espada (sem nenhum ingrediente aplicado).
     */
    private int getBaseDurability(ItemStack stack) {
        // Criar um stack totalmente novo e limpo
        ItemStack freshStack = new ItemStack(stack.getItem());
        
        // Isso vai ter exatamente a durabilidade base
        return freshStack.getMaxDamage();
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        // Retorna um exemplo do resultado baseado na base
        ItemStack[] baseItems = this.base.getItems();
        // With no listed base items, the preview is empty.
        if (baseItems.length > 0) {
            // Only the first accepted base item is previewed, and copying it leaves the
            // ingredient's own stack unchanged.
            ItemStack exampleResult = baseItems[0].copy();
            ModDataComponents.SwordTrimComponent trimComponent = new ModDataComponents.SwordTrimComponent(this.ingredientId);
            exampleResult.set(ModDataComponents.TRIM.get(), trimComponent);

            // Aplicar multiplicador APENAS se for copper_ingot
            if ("minecraft:copper_ingot".equals(this.ingredientId)) {
                String swordType = getSwordType(exampleResult);
                
                if (swordType != null) {
                    String configKey = swordType + "_copper";
                    SwordConfig config = ConfigManager.getConfig(configKey);
                    // Unlike assemble, this takes the maximum from the listed stack itself rather
                    // than from a freshly built one.
                    int baseDurability = exampleResult.getMaxDamage();
                    int newMaxDurability = (int) (baseDurability * config.durabilityMultiplier);
                    exampleResult.set(DataComponents.MAX_DAMAGE, newMaxDurability);
                }
            }
            
            // Zerar o dano NO FINAL
            exampleResult.setDamageValue(0);

            return exampleResult;
        }
        return ItemStack.EMPTY;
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
        return ModRecipes.SWORD_TRIM_TRANSFORM_RECIPE.get();
    }

    @Override
    public RecipeType<?> getType() {
        // Using the vanilla smithing type places these recipes among the ordinary smithing
        // recipes, whereas SwordTrimRecipe uses its own type.
        return RecipeType.SMITHING;
    }

    @Override
    public boolean isIncomplete() {
        return this.template.isEmpty() || this.base.isEmpty() || this.addition.isEmpty();
    }

    // Serializer
    public static class Serializer implements RecipeSerializer<SwordTrimTransformRecipe> {
        /**
         * ingredient_id is a required plain string and is copied into the trim as is.
         */
        private static final MapCodec<SwordTrimTransformRecipe> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                Ingredient.CODEC.fieldOf("template").forGetter(recipe -> recipe.template),
                Ingredient.CODEC.fieldOf("base").forGetter(recipe -> recipe.base),
                Ingredient.CODEC.fieldOf("addition").forGetter(recipe -> recipe.addition),
                Codec.STRING.fieldOf("ingredient_id").forGetter(recipe -> recipe.ingredientId)
            ).apply(instance, SwordTrimTransformRecipe::new)
        );

        /**
         * Both directions delegate to the helpers below, which must keep their field order in
         * step.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, SwordTrimTransformRecipe> STREAM_CODEC = 
            StreamCodec.of(
                (buffer, recipe) -> toNetwork(buffer, recipe),
                buffer -> fromNetwork(buffer)
            );

        @Override
        public MapCodec<SwordTrimTransformRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, SwordTrimTransformRecipe> streamCodec() {
            return STREAM_CODEC;
        }

        private static SwordTrimTransformRecipe fromNetwork(RegistryFriendlyByteBuf buffer) {
            Ingredient template = Ingredient.CONTENTS_STREAM_CODEC.decode(buffer);
            Ingredient base = Ingredient.CONTENTS_STREAM_CODEC.decode(buffer);
            Ingredient addition = Ingredient.CONTENTS_STREAM_CODEC.decode(buffer);
            // The id follows the three ingredients, mirroring the order writeUtf uses in
            // toNetwork.
            String ingredientId = buffer.readUtf();
            return new SwordTrimTransformRecipe(template, base, addition, ingredientId);
        }

        private static void toNetwork(RegistryFriendlyByteBuf buffer, SwordTrimTransformRecipe recipe) {
            Ingredient.CONTENTS_STREAM_CODEC.encode(buffer, recipe.template);
            Ingredient.CONTENTS_STREAM_CODEC.encode(buffer, recipe.base);
            Ingredient.CONTENTS_STREAM_CODEC.encode(buffer, recipe.addition);
            buffer.writeUtf(recipe.ingredientId);
        }
    }
}
