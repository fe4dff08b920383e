/*
 * Adds a creative tab listing four vanilla swords in six trim variants each, plus a spike armor
 * trim smithing template. Each listed sword stack carries a TRIM component and an ITEM_MODEL
 * override named from its sword type and trim suffix. Copper-trimmed stacks also get their max
 * damage scaled by a per-sword config entry. onInitialize loads the config, initializes components
 * and items, registers the tab under its key, then registers events. The static helpers map items
 * and ingredient ids to name parts and return null for anything unmapped.
 */
package net.drameto.better_sword_trims_fabric;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.drameto.better_sword_trims_fabric.component.ModDataComponents;
import net.drameto.better_sword_trims_fabric.config.ConfigManager;
import net.drameto.better_sword_trims_fabric.config.SwordConfig;
import net.drameto.better_sword_trims_fabric.event.ModEvents;
import net.drameto.better_sword_trims_fabric.swords.ModItems;

public class Better_sword_trims_fabric implements ModInitializer {
	public static final String MOD_ID = "better_sword_trims_fabric";
	/**
	 * Key in the creative tab registry under this mod's namespace; onInitialize registers the tab
	 * with it.
	 */
	public static final ResourceKey<CreativeModeTab> CREATIVE_MODE_TAB_KEY = ResourceKey.create(
		BuiltInRegistries.CREATIVE_MODE_TAB.key(),
		id("better_sword_trims_tab")
	);

	/**
	 * The icon and displayItems lambdas are deferred, so they run when the tab is built or shown
	 * rather than during class initialization.
	 */
	public static final CreativeModeTab BETTER_SWORD_TRIMS_TAB = FabricCreativeModeTab.builder()
		.title(Component.translatable("creativeTab.better_sword_trims_fabric"))
		.icon(() -> {
			ItemStack stack = new ItemStack(Items.NETHERITE_SWORD);
			stack.set(
				ModDataComponents.TRIM,
				new ModDataComponents.SwordTrimComponent("minecraft:emerald")
			);
			applyTrimItemModel(stack, "minecraft:emerald");
			return stack;
		})
		.displayItems((parameters, output) -> {
			// 4 swords times 6 trims gives 24 stacks, ordered by sword first and then by trim, in
			// array order.
			Item[] swords = {
				Items.NETHERITE_SWORD,
				Items.DIAMOND_SWORD,
				Items.GOLDEN_SWORD,
				Items.IRON_SWORD
			};

			String[] trims = {
				"minecraft:crying_obsidian",
				"minecraft:lapis_lazuli",
				"minecraft:emerald",
				"minecraft:quartz",
				"minecraft:redstone",
				"minecraft:copper_ingot"
			};

			for (Item sword : swords) {
				for (String trim : trims) {
					// A fresh stack for each pair keeps components from one variant out of the
					// next.
					ItemStack trimmedSword = new ItemStack(sword);
					// Set the trim component
					trimmedSword.set(ModDataComponents.TRIM, new ModDataComponents.SwordTrimComponent(trim));
					// Set the trim item model
					applyTrimItemModel(trimmedSword, trim);
					// Apply durability changes for copper swords
					if ("minecraft:copper_ingot".equals(trim)) {
						// This cannot be null for the four swords listed above; the check only
						// matters if the array gains other items.
						String swordType = Better_sword_trims_fabric.getSwordType(sword);
						if (swordType != null) {
							// The key is the sword type plus "_copper", for example "iron_copper".
							SwordConfig config = ConfigManager.getConfig(swordType + "_copper");
							// A max of 100 with a multiplier of 1.25 gives 125; the int cast
							// truncates, so 1.33 gives 133.
							int originalMaxDurability = trimmedSword.getMaxDamage();
							int newMaxDurability =
								(int) (originalMaxDurability * config.durabilityMultiplier
							);
							trimmedSword.set(DataComponents.MAX_DAMAGE, newMaxDurability);
						}
					}
					output.accept(trimmedSword);
				}
			}

			// Add spike armor trim template to the creative tab
			output.accept(ModItems.SPIKE_ARMOR_TRIM_SMITHING_TEMPLATE);
		})
		.build();

	@Override
	public void onInitialize() {
		// Load configuration
		ConfigManager.load();

		// Register the data components and items
		ModDataComponents.initialize();
		// Items are initialized after the data components.
		ModItems.initialize();

		// Register the creative tab
		Registry.register(
			BuiltInRegistries.CREATIVE_MODE_TAB,
			CREATIVE_MODE_TAB_KEY,
			BETTER_SWORD_TRIMS_TAB
		);

		// Register events
		ModEvents.register();

	}

	/**
	 * For example, id("diamond_sword_lapis") gives better_sword_trims_fabric:diamond_sword_lapis.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	/**
	 * Compares by identity against the same four swords that getSwordType maps.
	 */
	public static boolean isSupportedSword(Item item) {
		return item == Items.NETHERITE_SWORD
			|| item == Items.DIAMOND_SWORD
			|| item == Items.GOLDEN_SWORD
			|| item == Items.IRON_SWORD;
	}

	// Helper method to get sword type for config lookup
	public static String getSwordType(Item item) {
		// Any other item yields null, which callers treat as "leave untouched".
		if (item == Items.NETHERITE_SWORD) return "netherite";
		if (item == Items.DIAMOND_SWORD) return "diamond";
		if (item == Items.GOLDEN_SWORD) return "golden";
		if (item == Items.IRON_SWORD) return "iron";
		return null;
	}

	// Helper method to get trim suffix for item model naming
	public static String getTrimSuffix(String ingredient) {
		// The suffix for crying obsidian is "weeping_obsidian", not its id path, and any unlisted
		// ingredient gives null.
		return switch (ingredient) {
			case "minecraft:emerald" -> "emerald";
			case "minecraft:lapis_lazuli" -> "lapis";
			case "minecraft:crying_obsidian" -> "weeping_obsidian";
			case "minecraft:quartz" -> "quartz";
			case "minecraft:redstone" -> "redstone";
			case "minecraft:copper_ingot" -> "copper";
			default -> null;
		};
	}

	// Changes Sword item model to the desired trim variant
	public static void applyTrimItemModel(ItemStack stack, String ingredient) {
		// A diamond sword with "minecraft:lapis_lazuli" resolves to the model
		// better_sword_trims_fabric:diamond_sword_lapis.
		String swordType = getSwordType(stack.getItem());
		String trimSuffix = getTrimSuffix(ingredient);

		// If either name part is null, any existing override is removed, so the stack falls back
		// to its base model.
		if (swordType != null && trimSuffix != null) {
			// Set ITEM_MODEL override to the desired trimmed model
			stack.set(
				DataComponents.ITEM_MODEL,
				id(swordType + "_sword_" + trimSuffix));
			
		} else {
			// Remove override to fall back to base model
			stack.remove(DataComponents.ITEM_MODEL);
		}
	}
}
