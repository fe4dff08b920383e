/*
 * Rewrites the tooltip of any item whose id contains "sword", on the client only. It first deletes
 * existing lines that look like upgrade or material text, then reads the stack's TRIM data
 * component, maps its ingredient to a trim material through TrimEffectHelper, and inserts a
 * three-line upgrade block under the item name. Removal runs before insertion, so the new lines
 * are never filtered out by the same rules.
 */
package net.drameto.better_sword_trims_neoforge.event;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.drameto.better_sword_trims_neoforge.component.ModDataComponents;
import net.drameto.better_sword_trims_neoforge.swords.ModItems;
import net.drameto.better_sword_trims_neoforge.util.TrimEffectHelper;

@EventBusSubscriber(modid = "better_sword_trims_neoforge", value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        // The check is on the item's string form, so any item whose id contains the substring
        // "sword" qualifies.
        if (stack.getItem().toString().contains("sword")) {
            List<Component> tooltip = event.getToolTip();

            tooltip.removeIf(component -> {
                String text = component.getString();

                // A line reading "Upgrade: X" is dropped, but a bare "Upgrade:" header is kept.
                if (text.contains("Upgrade:") && !text.equals("Upgrade:")) return true;

                // For example " Quartz Material" is removed, while a line containing both
                // "Material" and "Doubles" survives. Any line mentioning "Spike Armor Trim" is
                // always removed.
                if (text.contains("Spike Armor Trim") ||
                        (text.contains("Material") &&
                                !text.contains("Doubles") &&
                                !text.contains("More") &&
                                !text.contains("Wither") &&
                                !text.contains("Regeneration") &&
                                !text.contains("Life Steal"))) {
                    return true;
                }

                return false;
            });

            ModDataComponents.SwordTrimComponent trimComponent =
                    stack.get(ModDataComponents.TRIM.get());

            if (trimComponent != null) {
                ModItems.TrimMaterial trimMaterial =
                        TrimEffectHelper.getTrimMaterialFromIngredient(trimComponent.getIngredient());

                // An ingredient that maps to no material leaves the tooltip filtered but adds
                // nothing.
                if (trimMaterial != null) {
                    // A switch expression without default must cover every enum constant, so
                    // adding a material constant requires a new display name here.
                    String materialName = switch (trimMaterial) {
                        case QUARTZ -> "Quartz";
                        case EMERALD -> "Emerald";
                        case LAPIS -> "Lapis Lazuli";
                        case WEEPING_OBSIDIAN -> "Crying Obsidian";
                        case REDSTONE -> "Redstone";
                        case COPPER -> "Copper";
                    };

                    // Index 0 holds the item name, so the header, name line and description land
                    // at indices 1, 2 and 3 in that order.
                    int insertPosition = 1;
                    tooltip.add(insertPosition++, Component.literal("Upgrade:").withStyle(ChatFormatting.GRAY));
                    tooltip.add(insertPosition++, Component.literal(" " + materialName + " Material").withStyle(trimMaterial.getColor()));
                    tooltip.add(insertPosition, Component.literal(" " + trimMaterial.getDescription()).withStyle(trimMaterial.getColor()));
                }
            }
        }
    }
}
