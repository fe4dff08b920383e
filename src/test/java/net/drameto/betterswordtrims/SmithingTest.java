/*
 * Drives smithing through the game's recipe manager. smith finds the recipe for a template, base
 * and addition and assembles it, and spikeTrim uses the mod's template and requires a match. The
 * tests check the trim component and item model, and that copper scales max durability by the
 * configured factor while keeping the share of wear. A trim of another material must restore
 * vanilla durability, and an addition that is not a trim material must match nothing. The
 * component must survive both codecs, and the netherite upgrade must keep the trim and rescale
 * copper.
 */
package net.drameto.betterswordtrims;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;

import net.drameto.betterswordtrims.component.ModDataComponents;
import net.drameto.betterswordtrims.swords.ModItems;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.SmithingRecipeInput;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The smithing table, with the mod's recipes and the vanilla netherite upgrade. */
class SmithingTest extends BootedGame {
    @BeforeAll
    static void start() throws Exception {
        boot("fabric");
    }

    private static Optional<ItemStack> smith(ItemStack template, ItemStack base, Item addition) {
        SmithingRecipeInput input = new SmithingRecipeInput(template, base, new ItemStack(addition));
        // Empty when no recipe matches the input; otherwise the matching recipe assembles the
        // result.
        return game.recipes.getRecipeFor(input, game.level).map(recipe -> recipe.assemble(input));
    }

    private static ItemStack spikeTrim(ItemStack base, Item addition) {
        // orElseThrow makes a missing recipe fail the test at the call.
        return smith(new ItemStack(ModItems.SPIKE_ARMOR_TRIM_SMITHING_TEMPLATE.get()), base, addition).orElseThrow();
    }

    private static ItemStack damaged(Item sword, int damage) {
        ItemStack stack = new ItemStack(sword);
        stack.setDamageValue(damage);
        return stack;
    }

    private static void assertDamageRatio(double expected, ItemStack stack) {
        // The share of wear is compared rather than the raw damage, because max damage changes;
        // 0.001 absorbs rounding of the whole-number damage value.
        assertEquals(expected, (double) stack.getDamageValue() / stack.getMaxDamage(), 0.001);
    }

    @Test
    void spikeTemplateTrimsTheSword() {
        ItemStack sword = spikeTrim(new ItemStack(Items.DIAMOND_SWORD), Items.EMERALD);

        assertEquals("minecraft:emerald", ModDataComponents.getTrim(sword).getIngredient());
        assertEquals(Identifier.fromNamespaceAndPath("betterswordtrims", "diamond_sword_emerald"), sword.get(DataComponents.ITEM_MODEL));
        // Emerald leaves diamond's vanilla 1561.
        assertEquals(1561, sword.getMaxDamage());
    }

    @Test
    void copperScalesDurabilityAndAnotherTrimUndoesIt() throws Exception {
        // 780 of 1561 is about half worn.
        ItemStack copper = spikeTrim(damaged(Items.DIAMOND_SWORD, 780), Items.COPPER_INGOT);
        // 1561 * 1.5 = 2341.5, truncated to 2341.
        assertEquals(2341, copper.getMaxDamage());
        // The damage is raised to about 1170 so that about half of 2341 stays worn.
        assertDamageRatio(780.0 / 1561, copper);

        // Changes diamond copper to 2.0 only after the first trim, to see whether trimming again
        // with copper reapplies it.
        writeConfig("[swords.diamond_copper]\nDurability = 2.0\n");
        ItemStack copperAgain = spikeTrim(copper, Items.COPPER_INGOT);
        // A factor of 2.0 would give 3122, so 2341 shows the stack came back unchanged.
        assertEquals(2341, copperAgain.getMaxDamage(), "same copper state and item: left as it was");

        // Trimmed from the copper stack, not from a fresh sword.
        ItemStack emerald = spikeTrim(copper, Items.EMERALD);
        // Back to vanilla 1561, with the damage brought down again to keep the same share.
        assertEquals(1561, emerald.getMaxDamage());
        assertDamageRatio(780.0 / 1561, emerald);
        assertEquals(Identifier.fromNamespaceAndPath("betterswordtrims", "diamond_sword_emerald"), emerald.get(DataComponents.ITEM_MODEL));
    }

    @Test
    void additionThatIsNoTrimMaterialMatchesNoRecipe() {
        // A netherite ingot is not a trim material, so no recipe matches.
        assertTrue(smith(new ItemStack(ModItems.SPIKE_ARMOR_TRIM_SMITHING_TEMPLATE.get()), new ItemStack(Items.DIAMOND_SWORD), Items.NETHERITE_INGOT).isEmpty());
    }

    @Test
    void trimSurvivesSaveAndNetworkRoundTrips() {
        DataComponentType<ModDataComponents.SwordTrimComponent> type = ModDataComponents.TRIM.get();
        ModDataComponents.SwordTrimComponent trim = spikeTrim(new ItemStack(Items.IRON_SWORD), Items.QUARTZ).get(type);
        RegistryFriendlyByteBuf packet = new RegistryFriendlyByteBuf();
        type.streamCodec().encode(packet, trim);

        assertEquals(trim, type.streamCodec().decode(packet));
        // The persistent codec is checked separately from the network codec above.
        assertEquals(trim, type.codec().decode(type.codec().encode(trim)));
    }

    @Test
    void netheriteUpgradeKeepsTheTrimAndRescalesCopper() {
        ItemStack copper = spikeTrim(damaged(Items.DIAMOND_SWORD, 780), Items.COPPER_INGOT);

        ItemStack netherite = smith(new ItemStack(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE), copper, Items.NETHERITE_INGOT).orElseThrow();

        assertTrue(netherite.is(Items.NETHERITE_SWORD));
        assertEquals("minecraft:copper_ingot", ModDataComponents.getTrim(netherite).getIngredient());
        // 2031 * 1.5 = 3046.5, truncated to 3046.
        assertEquals((int) (2031 * 1.5), netherite.getMaxDamage());
        // The share stays the diamond sword's 780/1561 even though the item is now a netherite
        // sword.
        assertDamageRatio(780.0 / 1561, netherite);
        assertEquals(Identifier.fromNamespaceAndPath("betterswordtrims", "netherite_sword_copper"), netherite.get(DataComponents.ITEM_MODEL));
    }
}
