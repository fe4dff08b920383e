// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/** The smithing transform recipes of the loaded data packs. */
public final class RecipeManager {
    private final List<SmithingTransformRecipe> recipes = new ArrayList<>();

    /** Reads one recipe file; other recipe types are not modelled and are skipped. */
    public void load(JsonObject json) {
        if (!"minecraft:smithing_transform".equals(json.get("type").getAsString())) return;
        recipes.add(new SmithingTransformRecipe(ingredient(json.get("template")), ingredient(json.get("base")),
                ingredient(json.get("addition")), item(json.getAsJsonObject("result").get("id").getAsString())));
    }

    public Optional<SmithingTransformRecipe> getRecipeFor(SmithingRecipeInput input, Level level) {
        return recipes.stream().filter(recipe -> recipe.matches(input, level)).findFirst();
    }

    private static Ingredient ingredient(JsonElement json) {
        List<Item> items = new ArrayList<>();
        if (json.isJsonArray()) {
            json.getAsJsonArray().forEach(element -> items.add(item(element.getAsString())));
        } else {
            items.add(item(json.getAsString()));
        }
        return Ingredient.of(items);
    }

    private static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
        if (item == null) throw new IllegalArgumentException("Unknown item " + id);
        return item;
    }
}
