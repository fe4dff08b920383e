// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/** The smithing table's three input slots. */
public record SmithingRecipeInput(ItemStack template, ItemStack base, ItemStack addition) {
}
