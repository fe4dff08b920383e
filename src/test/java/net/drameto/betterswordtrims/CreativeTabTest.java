/*
 * Opens the mod's creative tab and checks its contents: 24 trimmed swords followed by the smithing
 * template. Each sword must have its own item model named from its type and trim suffix, and max
 * durability equal to vanilla, or 1.5 times vanilla for copper. The tab icon must be an
 * emerald-trimmed sword, and every item model shown must have a JSON definition on the classpath.
 */
package net.drameto.betterswordtrims;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Map;

import net.drameto.betterswordtrims.component.ModDataComponents;
import net.drameto.betterswordtrims.swords.ModItems;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The creative tab. */
class CreativeTabTest extends BootedGame {
    /**
     * Maps a trim ingredient id to the suffix used in model names; crying obsidian's suffix is not
     * its id.
     */
    private static final Map<String, String> SUFFIXES = Map.of(
            "minecraft:crying_obsidian", "weeping_obsidian", "minecraft:lapis_lazuli", "lapis",
            "minecraft:emerald", "emerald", "minecraft:quartz", "quartz",
            "minecraft:redstone", "redstone", "minecraft:copper_ingot", "copper");
    /**
     * Vanilla max damage per sword type, keyed by what is left once "minecraft:" and "_sword" are
     * removed.
     */
    private static final Map<String, Integer> VANILLA_MAX_DAMAGE = Map.of(
            "netherite", 2031, "diamond", 1561, "golden", 32, "iron", 250);

    @BeforeAll
    static void start() throws Exception {
        boot("fabric");
    }

    private static List<ItemStack> openTab() {
        CreativeModeTab tab = Betterswordtrims.BETTER_SWORD_TRIMS_TAB.get();
        // The contents must be built before getDisplayItems returns them.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        return tab.getDisplayItems();
    }

    @Test
    void tabShowsEveryTrimmedSwordAndTheTemplate() {
        List<ItemStack> items = openTab();

        // Four sword types times six materials gives 24 swords, plus the template at the end.
        assertEquals(25, items.size());
        for (ItemStack sword : items.subList(0, 24)) {
            // "minecraft:diamond_sword" becomes "diamond", the key for both maps and the model
            // name.
            String type = sword.getItem().toString().replace("minecraft:", "").replace("_sword", "");
            String ingredient = ModDataComponents.getTrim(sword).getIngredient();
            assertEquals(Identifier.fromNamespaceAndPath("betterswordtrims", type + "_sword_" + SUFFIXES.get(ingredient)),
                    sword.get(DataComponents.ITEM_MODEL));
            int vanilla = VANILLA_MAX_DAMAGE.get(type);
            // For copper, diamond gives 1561 * 1.5 = 2341.5, and the int cast truncates it to
            // 2341.
            assertEquals(ingredient.equals("minecraft:copper_ingot") ? (int) (vanilla * 1.5) : vanilla, sword.getMaxDamage(), sword + " " + ingredient);
        }
        // 24 distinct models shows that no two swords share one.
        assertEquals(24, items.subList(0, 24).stream().map(s -> s.get(DataComponents.ITEM_MODEL)).distinct().count());
        assertSame(ModItems.SPIKE_ARMOR_TRIM_SMITHING_TEMPLATE.get(), items.get(24).getItem());
        ItemStack icon = Betterswordtrims.BETTER_SWORD_TRIMS_TAB.get().getIconItem();
        assertEquals("minecraft:emerald", ModDataComponents.getTrim(icon).getIngredient());
    }

    @Test
    void everyItemModelShownHasItsDefinition() {
        for (ItemStack stack : openTab()) {
            Identifier model = stack.get(DataComponents.ITEM_MODEL);
            // Looks up assets/<namespace>/items/<path>.json through the test class loader; null
            // means the definition is missing.
            assertNotNull(getClass().getClassLoader().getResource("assets/" + model.getNamespace() + "/items/" + model.getPath() + ".json"), model.toString());
        }
    }
}
