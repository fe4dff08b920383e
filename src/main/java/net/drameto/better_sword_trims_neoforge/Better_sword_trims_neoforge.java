/*
 * Sets up the mod entry point. Its constructor loads the configuration, attaches the item, data
 * component, creative tab and loot modifier registers to the mod event bus, and registers game
 * event handlers. The creative tab fills itself with every pairing of four vanilla swords and six
 * trim materials. Each stack carries the trim component and a matching item model, and the tab
 * ends with the spike smithing template. Copper-trimmed swords also get their max durability
 * scaled from the configuration.
 */
package net.drameto.better_sword_trims_neoforge;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.drameto.better_sword_trims_neoforge.component.ModDataComponents;
import net.drameto.better_sword_trims_neoforge.config.ConfigManager;
import net.drameto.better_sword_trims_neoforge.config.SwordConfig;
import net.drameto.better_sword_trims_neoforge.event.ModEvents;
import net.drameto.better_sword_trims_neoforge.swords.ModItems;
import net.drameto.better_sword_trims_neoforge.swords.ModLootModifiers;

@Mod(Better_sword_trims_neoforge.MOD_ID)
public class Better_sword_trims_neoforge {
    public static final String MOD_ID = "better_sword_trims_neoforge";

    /**
     * Deferred register for the tab; nothing exists in the registry until the constructor attaches
     * it to the mod event bus.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MOD_ID);

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> BETTER_SWORD_TRIMS_TAB =
            CREATIVE_MODE_TABS.register("better_sword_trims_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.better_sword_trims_neoforge"))
                    .icon(() -> {
                        // Icon is a netherite sword with an emerald trim, so its model resolves to
                        // netherite_sword_emerald through applyTrimItemModel.
                        ItemStack stack = new ItemStack(Items.NETHERITE_SWORD);
                        stack.set(ModDataComponents.TRIM.get(), new ModDataComponents.SwordTrimComponent("minecraft:emerald"));
                        applyTrimItemModel(stack, "minecraft:emerald");
                        return stack;
                    })
                    .withTabsBefore(CreativeModeTabs.SPAWN_EGGS)
                    .displayItems((parameters, output) -> {
                        // Every entry here has a case in getTrimSuffix, so each stack built below
                        // gets a model rather than having its model removed.
                        String[] materials = {
                            "minecraft:crying_obsidian",
                            "minecraft:lapis_lazuli",
                            "minecraft:emerald",
                            "minecraft:quartz",
                            "minecraft:redstone",
                            "minecraft:copper_ingot"
                        };

                        Item[] swords = {
                            Items.NETHERITE_SWORD,
                            Items.DIAMOND_SWORD,
                            Items.GOLDEN_SWORD,
                            Items.IRON_SWORD
                        };

                        // Outer loop over swords, inner over materials, so the tab lists all six
                        // trims of one sword before moving to the next, 24 stacks in total.
                        for (Item sword : swords) {
                            for (String material : materials) {
                                ItemStack stack = new ItemStack(sword);
                                stack.set(ModDataComponents.TRIM.get(), new ModDataComponents.SwordTrimComponent(material));
                                // Sets the model before the durability step, and getMaxDamage
                                // below still reads the sword's unmodified value.
                                applyTrimItemModel(stack, material);

                                // Copper trims scale the sword's max durability by the configured multiplier
                                if (material.equals("minecraft:copper_ingot")) {
                                    String swordType = getSwordType(sword);
                                    if (swordType != null) {
                                        String configKey = swordType + "_copper";
                                        SwordConfig cfg = ConfigManager.getConfig(configKey);
                                        int baseDurability = stack.getMaxDamage();
                                        // Truncates toward zero, so a base of 2031 with a
                                        // multiplier of 1.5 gives 3046.5 and is stored as 3046.
                                        int newMaxDurability = (int) (baseDurability * cfg.durabilityMultiplier);
                                        stack.set(DataComponents.MAX_DAMAGE, newMaxDurability);
                                    }
                                }
                                output.accept(stack);
                            }
                        }

                        // Added once after the loops, so it appears after all 24 sword stacks.
                        output.accept(ModItems.SPIKE_ARMOR_TRIM_SMITHING_TEMPLATE.get());
                    })
                    .build());

    /**
     * Maps the four supported swords to the prefix used in config keys and model names; any other
     * item yields null, which callers treat as no trim model and no durability change.
     */
    private static String getSwordType(Item sword) {
        if (sword == Items.NETHERITE_SWORD) return "netherite";
        if (sword == Items.DIAMOND_SWORD) return "diamond";
        if (sword == Items.GOLDEN_SWORD) return "golden";
        if (sword == Items.IRON_SWORD) return "iron";
        return null;
    }

    /**
     * Builds the model id as swordType_sword_suffix in this mod's namespace, e.g. diamond sword
     * with lapis lazuli becomes better_sword_trims_neoforge:diamond_sword_lapis.
     */
    private static void applyTrimItemModel(ItemStack stack, String ingredientId) {
        String swordType = getSwordType(stack.getItem());
        String trimSuffix = getTrimSuffix(ingredientId);

        if (swordType != null && trimSuffix != null) {
            stack.set(DataComponents.ITEM_MODEL, Identifier.fromNamespaceAndPath(MOD_ID, swordType + "_sword_" + trimSuffix));
        } else {
            // An unknown sword or ingredient removes the ITEM_MODEL component from the stack
            // rather than leaving it unchanged.
            stack.remove(DataComponents.ITEM_MODEL);
        }
    }

    /**
     * Translates an ingredient id into the model suffix; crying obsidian maps to weeping_obsidian,
     * and unlisted ids return null.
     */
    private static String getTrimSuffix(String ingredientId) {
        return switch (ingredientId) {
            case "minecraft:crying_obsidian" -> "weeping_obsidian";
            case "minecraft:lapis_lazuli" -> "lapis";
            case "minecraft:emerald" -> "emerald";
            case "minecraft:quartz" -> "quartz";
            case "minecraft:redstone" -> "redstone";
            case "minecraft:copper_ingot" -> "copper";
            default -> null;
        };
    }

    public Better_sword_trims_neoforge(IEventBus modEventBus) {
        // Loaded first, so settings such as the copper multipliers exist before the tab contents
        // read them.
        ConfigManager.load();
        ModItems.ITEMS.register(modEventBus);
        ModDataComponents.DATA_COMPONENTS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        ModLootModifiers.LOOT_MODIFIERS.register(modEventBus);

        // Passing the class registers its static event handlers on the game bus, not on the mod
        // bus used above.
        NeoForge.EVENT_BUS.register(ModEvents.class);
    }
}
