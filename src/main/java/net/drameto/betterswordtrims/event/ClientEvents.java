package net.drameto.betterswordtrims.event;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.drameto.betterswordtrims.component.ModDataComponents;
import net.drameto.betterswordtrims.swords.ModItems;
import net.drameto.betterswordtrims.util.TrimEffectHelper;

/**
 * Client-only event handlers for the Architectury API.
 */
public class ClientEvents {

    /**
     * Handle item tooltip event to clean up and enhance sword tooltips.
     */
    public static void onItemTooltip(ItemStack stack, List<Component> tooltip) {
        // Any item whose string form contains "sword" is treated as a sword. Every other item
        // keeps its tooltip untouched.
        if (stack.getItem().toString().contains("sword")) {
            // Remove stale upgrade lines, spike template text and material descriptions
            tooltip.removeIf(component -> {
                String text = component.getString();
                // Remove upgrade lines other than the bare "Upgrade:" header
                boolean isExtraUpgradeText = text.contains("Upgrade:") && !text.equals("Upgrade:");
                boolean isSpikeArmorText = text.contains("Spike Armor Trim");
                // Remove material descriptions unless they contain one of the kept keywords
                boolean isVanillaMaterialDescription = text.contains("Material") &&
                        !text.contains("Doubles") &&
                        !text.contains("More") &&
                        !text.contains("Wither") &&
                        !text.contains("Regeneration") &&
                        !text.contains("Life Steal");

                return isExtraUpgradeText || isSpikeArmorText || isVanillaMaterialDescription;
            });

            // Add our custom trim information to tooltip
            ModDataComponents.SwordTrimComponent trimData = ModDataComponents.getTrim(stack);
            // Without trim data the tooltip is still cleaned, but nothing is added.
            if (trimData != null) {
                ModItems.TrimMaterial trimMaterial = TrimEffectHelper.getTrimMaterialFromIngredient(trimData.getIngredient());
                if (trimMaterial != null) {
                    // Prepare the material name
                    String materialName = switch (trimMaterial) {
                        case QUARTZ -> "Quartz";
                        case EMERALD -> "Emerald";
                        case LAPIS -> "Lapis Lazuli";
                        case WEEPING_OBSIDIAN -> "Crying Obsidian";
                        case REDSTONE -> "Redstone";
                        case COPPER -> "Copper";
                    };

                    // Insert the upgrade text right after the item name, clamped to the tooltip size
                    int currentIndex = Math.min(1, tooltip.size());
                    tooltip.add(currentIndex++, Component.literal("Upgrade:").withStyle(ChatFormatting.GRAY));
                    tooltip.add(currentIndex++, Component.literal(" " + materialName + " Material").withStyle(trimMaterial.getColor()));
                    tooltip.add(currentIndex, Component.literal(" " + trimMaterial.getDescription()).withStyle(trimMaterial.getColor()));
                }
            }
        }
    }
}
