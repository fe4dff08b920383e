/*
 * Registers the spike armor trim smithing template as an item under the mod's namespace. It also
 * defines the trim materials whose name and ingredient id the effect code uses to pick and
 * configure sword trim behaviour. The item is built and registered inside a static field
 * initializer, so registration happens when the class is first initialized.
 */
package net.drameto.better_sword_trims_fabric.swords;

import java.util.function.Function;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SmithingTemplateItem;
import net.drameto.better_sword_trims_fabric.Better_sword_trims_fabric;

public class ModItems {

	/**
	 * Rarity is set on the properties inside the factory, after register has already attached the
	 * item key to them.
	 */
	public static final Item SPIKE_ARMOR_TRIM_SMITHING_TEMPLATE = register(
            "spike_armor_trim_smithing_template", // The name of the item
            settings -> SmithingTemplateItem.createArmorTrimTemplate(settings.rarity(Rarity.RARE)),
            new Item.Properties()
    );
    
    /**
     * Has no body; calling it forces class initialization, which runs the field initializer above
     * and so registers the template.
     */
    public static void initialize() {}

    private static <T extends Item> T register(String name, Function<Item.Properties, T> itemFactory, Item.Properties settings) {
        // Create the item key.
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Better_sword_trims_fabric.id(name));

        // Create the item instance.
        T item = itemFactory.apply(settings.setId(itemKey));

        // Register the item.
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);

        return item;
    }
	
	/**
	 * The name is joined to a sword type to form config keys, and the ingredient id is the string
	 * TrimEffectHelper matches to find the material.
	 */
	public enum TrimMaterial {
        WEEPING_OBSIDIAN("weeping_obsidian", ChatFormatting.DARK_PURPLE, "Area Damage", "minecraft:crying_obsidian"),
        LAPIS("lapis", ChatFormatting.BLUE, "Highlights Same Mobs", "minecraft:lapis_lazuli"),
        EMERALD("emerald", ChatFormatting.GREEN, "Levitation on Hit", "minecraft:emerald"),
        QUARTZ("quartz", ChatFormatting.WHITE, "More Experience", "minecraft:quartz"),
        REDSTONE("redstone", ChatFormatting.RED, "Slowness on Hit", "minecraft:redstone"),
        COPPER("copper", ChatFormatting.GOLD, "Increased Durability", "minecraft:copper_ingot");

        private final String name;
        private final ChatFormatting color;
        private final String description;
        private final String ingredientId;

        TrimMaterial(String name, ChatFormatting color, String description, String ingredientId) {
            this.name = name;
            this.color = color;
            this.description = description;
            this.ingredientId = ingredientId;
        }

        public String getName() {
            return name;
        }

        public ChatFormatting getColor() {
            return color;
        }

        public String getDescription() {
            return description;
        }
        
        public String getIngredientId() {
            return ingredientId;
        }
    }
	
}
