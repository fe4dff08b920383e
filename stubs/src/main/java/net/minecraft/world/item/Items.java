// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** The vanilla items that the mod and its tests use. */
public final class Items {
    /**
     * AIR is a plain Item here, not the block item the game registers for the air block.
     */
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item IRON_SWORD = register("iron_sword", new Item.Properties().durability(250));
    public static final Item GOLDEN_SWORD = register("golden_sword", new Item.Properties().durability(32));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item.Properties().durability(1561));
    public static final Item NETHERITE_SWORD = register("netherite_sword", new Item.Properties().durability(2031));
    public static final Item COPPER_INGOT = register("copper_ingot", new Item.Properties());
    public static final Item EMERALD = register("emerald", new Item.Properties());
    public static final Item LAPIS_LAZULI = register("lapis_lazuli", new Item.Properties());
    public static final Item QUARTZ = register("quartz", new Item.Properties());
    public static final Item REDSTONE = register("redstone", new Item.Properties());
    public static final Item CRYING_OBSIDIAN = register("crying_obsidian", new Item.Properties());
    public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item.Properties());
    public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = register("netherite_upgrade_smithing_template",
            SmithingTemplateItem::new, new Item.Properties().rarity(Rarity.UNCOMMON));

    private static Item register(String name, Item.Properties properties) {
        return register(name, Item::new, properties);
    }

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.ITEM.register(id, factory.apply(properties.setId(ResourceKey.create(Registries.ITEM, id))));
    }

    private Items() {}
}
