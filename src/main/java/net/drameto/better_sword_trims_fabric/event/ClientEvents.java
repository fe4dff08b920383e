/*
 * Adds client tooltip lines for supported swords. For those swords it first strips matching lines
 * from the tooltip. Then, if the stack carries the trim data component and its ingredient maps to
 * a trim material, it inserts three lines: a header, the material name and the material's
 * description. Nothing happens until register is called once to hook the tooltip event.
 */
package net.drameto.better_sword_trims_fabric.event;

import java.util.List;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.drameto.better_sword_trims_fabric.Better_sword_trims_fabric;
import net.drameto.better_sword_trims_fabric.component.ModDataComponents;
import net.drameto.better_sword_trims_fabric.swords.ModItems;
import net.drameto.better_sword_trims_fabric.util.TrimEffectHelper;

public class ClientEvents {

    public static void register() {
        ItemTooltipCallback.EVENT.register(ClientEvents::onItemTooltip);
    }

    private static void onItemTooltip(ItemStack stack, Item.TooltipContext tooltipContext, TooltipFlag tooltipFlag, List<Component> tooltip) {
        if (!Better_sword_trims_fabric.isSupportedSword(stack.getItem())) {
            return;
        }

        // A line is dropped if it contains "Upgrade:" but is not exactly "Upgrade:", if it
        // mentions "Spike Armor Trim", or if it contains "Material" without any of the five
        // keywords. For example " Quartz Material" is removed, while a line containing "Material"
        // and "Doubles" is kept.
        tooltip.removeIf(component -> {
            String text = component.getString();
            return (text.contains("Upgrade:") && !text.equals("Upgrade:")) ||
                    text.contains("Spike Armor Trim") ||
                    (text.contains("Material") && !text.contains("Doubles") && !text.contains("More") && !text.contains("Wither") && !text.contains("Regeneration") && !text.contains("Life Steal"));
        });

        var trimComponent = stack.get(ModDataComponents.TRIM);
        if (trimComponent == null) {
            return;
        }

        ModItems.TrimMaterial trimMaterial = TrimEffectHelper.getTrimMaterialFromIngredient(trimComponent.getIngredient());
        if (trimMaterial == null) {
            return;
        }

        // New lines go right after the first entry; an empty tooltip gives 0, so they start at the
        // top.
        int insertPosition = Math.min(1, tooltip.size());

        // This switch expression has no default, so adding a TrimMaterial constant will not
        // compile until it gets a name here.
        String materialName = switch (trimMaterial) {
            case QUARTZ -> "Quartz";
            case EMERALD -> "Emerald";
            case LAPIS -> "Lapis Lazuli";
            case WEEPING_OBSIDIAN -> "Crying Obsidian";
            case REDSTONE -> "Redstone";
            case COPPER -> "Copper";
        };

        var headerLine = Component.literal("Upgrade:").withStyle(ChatFormatting.GRAY);
        // Post-increment keeps the order header, material, description, for example at positions
        // 1, 2 and 3.
        tooltip.add(insertPosition++, headerLine);

        var materialLine = Component.literal(" " + materialName + " Material").withStyle(trimMaterial.getColor());
        tooltip.add(insertPosition++, materialLine);

        var descLine = Component.literal(" " + trimMaterial.getDescription()).withStyle(trimMaterial.getColor());
        tooltip.add(insertPosition, descLine);
    }
}
