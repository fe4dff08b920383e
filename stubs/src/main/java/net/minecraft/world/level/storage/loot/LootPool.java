// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public final class LootPool {
    private final NumberProvider rolls;
    private final List<LootPoolEntryContainer> entries;

    private LootPool(NumberProvider rolls, List<LootPoolEntryContainer> entries) {
        this.rolls = rolls;
        this.entries = entries;
    }

    public static Builder lootPool() { return new Builder(); }

    /** Each roll picks one of the entries whose conditions pass, if any. */
    public void addRandomItems(Consumer<ItemStack> output, RandomSource random) {
        int count = rolls.getInt(random);
        for (int roll = 0; roll < count; roll++) {
            List<LootPoolEntryContainer> passing = new ArrayList<>();
            for (LootPoolEntryContainer entry : entries) {
                if (entry.canRun(random)) passing.add(entry);
            }
            // The choice is uniform among the passing entries, unlike the game, which weights it
            // by each entry's weight and quality.
            if (!passing.isEmpty()) output.accept(passing.get(random.nextInt(passing.size())).createItemStack());
        }
    }

    public static final class Builder {
        private NumberProvider rolls = random -> 1;
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();

        public Builder setRolls(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder add(LootPoolEntryContainer.Builder<?> entry) {
            entries.add(entry.build());
            return this;
        }

        public LootPool build() { return new LootPool(rolls, List.copyOf(entries)); }
    }
}
