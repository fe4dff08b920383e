/*
 * Checks the JEI integration. The game's subtype interpreter returns a trimmed sword's ingredient
 * id and null for an untrimmed sword, so each trim is a separate entry. JEI's item stack helper
 * reports the mod as a trimmed sword's owner, while a plain sword stays minecraft's.
 */
package net.drameto.betterswordtrims;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.library.plugins.vanilla.ingredients.ItemStackHelper;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** JEI tells trimmed swords apart and shows them as the mod's. */
class JeiTest extends BootedGame {
    @BeforeAll
    static void start() throws Exception {
        boot("fabric");
    }

    @Test
    void eachTrimIsItsOwnSubtype() {
        assertEquals("minecraft:emerald", game.jeiSubtypes.getSubtypeData(trimmed(Items.IRON_SWORD, "minecraft:emerald"), UidContext.Ingredient));
        assertEquals("minecraft:quartz", game.jeiSubtypes.getSubtypeData(trimmed(Items.IRON_SWORD, "minecraft:quartz"), UidContext.Ingredient));
        // Null for an untrimmed sword lets all plain iron swords share one entry.
        assertNull(game.jeiSubtypes.getSubtypeData(new ItemStack(Items.IRON_SWORD), UidContext.Ingredient));
    }

    @Test
    void trimmedSwordsShowTheModAsTheirs() {
        // The helper is built directly, without a running JEI.
        ItemStackHelper helper = new ItemStackHelper();
        assertEquals("betterswordtrims", helper.getDisplayModId(trimmed(Items.GOLDEN_SWORD, "minecraft:redstone")));
        assertEquals("minecraft", helper.getDisplayModId(new ItemStack(Items.GOLDEN_SWORD)));
    }
}
