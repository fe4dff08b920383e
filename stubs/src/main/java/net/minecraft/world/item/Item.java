// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final DataComponentMap components;
    private final String descriptionId;

    public Item(Properties properties) {
        ResourceKey<Item> id = Objects.requireNonNull(properties.id, "Item id not set");
        DataComponentMap.Builder builder = new DataComponentMap.Builder().set(DataComponents.ITEM_MODEL, id.location());
        // Only the model and, for a positive durability, MAX_DAMAGE become components, so rarity
        // is stored but unused; the game also sets rarity, a stack size of one and zero damage.
        if (properties.maxDamage > 0) builder.set(DataComponents.MAX_DAMAGE, properties.maxDamage);
        this.components = builder.build();
        this.descriptionId = "item." + id.location().getNamespace() + "." + id.location().getPath();
    }

    /** The item's default components, the prototype of each of its stacks. */
    public DataComponentMap components() { return components; }

    public String getDescriptionId() { return descriptionId; }

    @Override
    public Item asItem() { return this; }

    /** The registered id, e.g. "minecraft:diamond_sword". */
    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    public static class Properties {
        private ResourceKey<Item> id;
        private int maxDamage;
        private Rarity rarity = Rarity.COMMON;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }

        public Properties rarity(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }
}
