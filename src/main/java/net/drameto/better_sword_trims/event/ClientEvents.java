/*
 * Rewrites the tooltip of any item whose string form contains "sword". It first strips lines
 * matching its upgrade, material and template text. Then, if the stack carries a trim data
 * component whose ingredient maps to a known trim material, it inserts three lines under the item
 * name: an "Upgrade:" header, the material name, and the material's description, the last two in
 * the material's color.
 */
package net.drameto.better_sword_trims.event;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.drameto.better_sword_trims.component.ModDataComponents;
import net.drameto.better_sword_trims.swords.ModItems;
import net.drameto.better_sword_trims.util.TrimEffectHelper;

@Mod.EventBusSubscriber(modid = "better_sword_trims", value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        // The match is a substring test on the item's string form, so any item whose name contains
        // "sword" qualifies.
        if (!stack.getItem().toString().contains("sword")) {
            return;
        }

        List<Component> tooltip = event.getToolTip();

        tooltip.removeIf(component -> {
            String text = component.getString();

            // Drops any line containing "Upgrade:" except the bare header, any "Spike Armor Trim"
            // line, and any "Material" line that lacks all of the listed words. For example, "
            // Copper Material" is removed, while a line containing "Life Steal" stays.
            return (text.contains("Upgrade:") && !text.equals("Upgrade:")) ||
                    text.contains("Spike Armor Trim") || (text.contains("Material") && !text.contains("Doubles") &&
                    !text.contains("More") && !text.contains("Wither") && !text.contains("Regeneration") && !text.contains("Life Steal"));
        });

        ModDataComponents.SwordTrimComponent trimComponent = stack.get(ModDataComponents.TRIM.get());
        if (trimComponent != null) {
            ModItems.TrimMaterial trimMaterial = TrimEffectHelper.getTrimMaterialFromIngredient(trimComponent.getIngredient());
            if (trimMaterial != null) {
                // Index 1 is the line right after the item name, which is the tooltip's first
                // line. Post-increment places the three lines at 1, 2 and 3 in order.
                int insertPosition = 1;
                String materialName = switch (trimMaterial) {
                    case QUARTZ -> "Quartz";
                    case EMERALD -> "Emerald";
                    case LAPIS -> "Lapis Lazuli";
                    case WEEPING_OBSIDIAN -> "Crying Obsidian";
                    case REDSTONE -> "Redstone";
                    case COPPER -> "Copper";
                };

                tooltip.add(insertPosition++, Component.literal("Upgrade:")
                        .withStyle(ChatFormatting.GRAY));

                tooltip.add(insertPosition++, Component.literal(" " + materialName + " Material")
                        .withStyle(trimMaterial.getColor()));

                tooltip.add(insertPosition, Component.literal(" " + trimMaterial.getDescription())
                        .withStyle(trimMaterial.getColor()));
            }
        }
    }


}
