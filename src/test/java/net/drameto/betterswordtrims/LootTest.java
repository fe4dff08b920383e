/*
 * Rolls structure loot tables 20,000 times each with a fixed seed and counts the templates that
 * drop. The ancient city and woodland mansion must give a share between 1.1 and 1.55 percent and
 * the simple dungeon none. A freshly loaded ancient city table must give none either.
 */
package net.drameto.betterswordtrims;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.drameto.betterswordtrims.swords.ModItems;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The template in structure chests. */
class LootTest extends BootedGame {
    private static final int ROLLS = 20_000;

    @BeforeAll
    static void start() throws Exception {
        boot("fabric");
    }

    private static int templates(LootTable table) {
        // A new generator seeded with 42 for each table makes the counts the same on every run.
        RandomSource random = RandomSource.create(42);
        int found = 0;
        for (int i = 0; i < ROLLS; i++) {
            // Counts per roll, so a roll that drops two templates adds two.
            found += (int) table.getRandomItems(random).stream()
                    .filter(stack -> stack.is(ModItems.SPIKE_ARMOR_TRIM_SMITHING_TEMPLATE.get())).count();
        }
        return found;
    }

    @Test
    void structureChestsDropTheTemplateAtTheSetChance() {
        for (var key : List.of(BuiltInLootTables.ANCIENT_CITY, BuiltInLootTables.WOODLAND_MANSION)) {
            double chance = (double) templates(game.lootTables.get(key)) / ROLLS;
            // For example, 250 templates in 20,000 rolls is 0.0125, inside the bounds.
            assertTrue(chance > 0.011 && chance < 0.0155, key + ": " + chance);
        }
        assertEquals(0, templates(game.lootTables.get(BuiltInLootTables.SIMPLE_DUNGEON)));
    }

    @Test
    void dataPackTableWithAListedKeyIsLeftAlone() {
        // Unlike the table in game.lootTables above, this freshly loaded table for the same key
        // must drop no template.
        assertEquals(0, templates(game.loadLootTable(BuiltInLootTables.ANCIENT_CITY, false)));
    }
}
