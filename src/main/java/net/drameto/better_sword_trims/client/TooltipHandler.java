package net.drameto.better_sword_trims.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.drameto.better_sword_trims.component.ModDataComponents;
import net.drameto.better_sword_trims.swords.ModItems;

/**
 * Handles adding trim information to item tooltips.
 */
@Environment(EnvType.CLIENT)
public class TooltipHandler {
    /**
     * Register tooltip event handlers.
     */
    public static void register() {
        // Register callback for item tooltips
        ItemTooltipCallback.EVENT.register(TooltipHandler::onTooltip);
    }

    /**
     * Add trim information to the tooltip.
     * 
     * @param stack The item stack
     * @param context The tooltip flag
     * @param lines The tooltip lines to add to
     */
    private static void onTooltip(class_1799 stack, class_1836 context, List<class_2561> lines) {
        // Check if this is a sword
        if (stack.method_7909() != class_1802.field_8371 && 
            stack.method_7909() != class_1802.field_8845 && 
            stack.method_7909() != class_1802.field_8802 &&
            stack.method_7909() != class_1802.field_22022) {
            return;
        }
        
        // Get the trim component
        ModDataComponents.SwordTrimComponent trim = ModDataComponents.getTrim(stack);
        if (trim == null) {
            return; // No trim
        }
        
        // Get the ingredient
        String ingredient = trim.getIngredient();
        
        // Add debug info to console
        System.out.println("[Better Sword Trims] Tooltip handler detected trim: " + ingredient);
        
        // Find the matching material
        ModItems.TrimMaterial material = null;
        for (ModItems.TrimMaterial m : ModItems.TrimMaterial.values()) {
            if (m.getIngredientId().equals(ingredient)) {
                material = m;
                break;
            }
        }
        
        if (material == null) {
            // Unknown ingredient, add a generic tooltip line
            int insertIndex = Math.min(1, lines.size());
            lines.add(insertIndex, class_2561.method_43470(" " + ingredient).method_27692(class_124.field_1080));
            return;
        }
        
        // Get the material name in a more user-friendly format
        String materialName;
        switch (material) {
            case LAPIS:
                materialName = "Lapis Lazuli";
                break;
            case WEEPING_OBSIDIAN:
                materialName = "Crying Obsidian";
                break;
            default:
                materialName = capitalizeFirstLetter(material.getName());
                break;
        }
        
        // Material name line
        String nameLine = " " + materialName + " Material";
        
        // Description line with a single space indent
        String fullDescription = " " + material.getDescription();
        
        // The material's color
        class_124 color = material.getColor();
        
        // Insert at position 1 (second line)
        int insertIndex = Math.min(1, lines.size());
        
        // Check if we've already added trim info to avoid duplicates
        boolean trimInfoExists = false;
        for (class_2561 component : lines) {
            if (component.getString().contains("Upgrade:")) {
                trimInfoExists = true;
                break;
            }
        }
        
        if (!trimInfoExists) {
            // Add "Upgrade:" header
            lines.add(insertIndex, 
                class_2561.method_43470("Upgrade:").method_27692(class_124.field_1080));
            
            // Add material name with color
            lines.add(insertIndex + 1,
                class_2561.method_43470(nameLine).method_27692(color));
            
            // Add description line
            lines.add(insertIndex + 2,
                class_2561.method_43470(fullDescription).method_27692(color));
        }
    }
    
    /**
     * Capitalize the first letter of a string.
     * 
     * @param str The string to capitalize
     * @return The capitalized string
     */
    private static String capitalizeFirstLetter(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }
}
