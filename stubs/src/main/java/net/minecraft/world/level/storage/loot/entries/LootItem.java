// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class LootItem extends LootPoolEntryContainer {
    private final Item item;

    private LootItem(Item item, List<LootItemCondition> conditions) {
        super(conditions);
        this.item = item;
    }

    public static Builder lootTableItem(ItemLike item) { return new Builder(item.asItem()); }

    /**
     * This always makes a one-item stack, while the game's entry also carries weight, quality and
     * functions that can alter the stack.
     */
    @Override
    public ItemStack createItemStack() { return new ItemStack(item); }

    public static final class Builder extends LootPoolEntryContainer.Builder<Builder> {
        private final Item item;

        private Builder(Item item) {
            this.item = item;
        }

        @Override
        public LootPoolEntryContainer build() { return new LootItem(item, List.copyOf(conditions)); }
    }
}
