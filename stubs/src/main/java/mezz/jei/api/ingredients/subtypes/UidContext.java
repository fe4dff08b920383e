// Stand-in for JEI (not served): only what the mod and the stand-in host call.
package mezz.jei.api.ingredients.subtypes;

public enum UidContext {
    Ingredient, Recipe
}
