/*
 * Feeds lines to the client tooltip event as the game would, starting with the item name. For a
 * trimmed sword, the mod must replace the vanilla trim lines with an "Upgrade:" header, the
 * material and its effect, coloured for the material. Lines for other items must be left as given.
 */
package net.drameto.betterswordtrims;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import dev.architectury.event.events.client.ClientTooltipEvent;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The tooltip of trimmed swords. */
class TooltipTest extends BootedGame {
    @BeforeAll
    static void start() throws Exception {
        boot("fabric");
    }

    private static List<Component> hover(ItemStack stack, String... vanillaLines) {
        // A mutable list is needed because the listeners edit the lines in place.
        List<Component> lines = new ArrayList<>(List.of(Component.literal("Name")));
        for (String line : vanillaLines) lines.add(Component.literal(line));
        // The invoker calls every registered listener, including the mod's.
        ClientTooltipEvent.ITEM.invoker().append(stack, lines, Item.TooltipContext.EMPTY, TooltipFlag.NORMAL);
        return lines;
    }

    @Test
    void trimmedSwordShowsItsUpgradeInTheMaterialColour() {
        List<Component> lines = hover(trimmed(Items.DIAMOND_SWORD, "minecraft:emerald"),
                "Upgrade: Spike", "Emerald Material", "Spike Armor Trim", "When in Main Hand:");

        // "Upgrade: Spike" becomes a bare "Upgrade:", the material gets a leading space, "Spike
        // Armor Trim" is replaced by the indented effect, and the main-hand line is kept.
        assertEquals(List.of("Name", "Upgrade:", " Emerald Material", " Levitation on Hit", "When in Main Hand:"), texts(lines));
        // The header is gray, and for emerald the material and effect lines are green.
        assertEquals(TextColor.fromLegacyFormat(ChatFormatting.GRAY), lines.get(1).getStyle().getColor());
        assertEquals(TextColor.fromLegacyFormat(ChatFormatting.GREEN), lines.get(2).getStyle().getColor());
        assertEquals(TextColor.fromLegacyFormat(ChatFormatting.GREEN), lines.get(3).getStyle().getColor());
    }

    @Test
    void otherItemsAreUntouched() {
        // An emerald item is no sword, so even trim-like lines stay as they are.
        assertEquals(List.of("Name", "Upgrade: Spike", "Emerald Material"),
                texts(hover(new ItemStack(Items.EMERALD), "Upgrade: Spike", "Emerald Material")));
    }
}
