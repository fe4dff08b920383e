/*
 * Sets up the mod on start: it registers with the shared library, keeps that library's profiler,
 * loads the config, then registers data components, items, the creative tab, loot modifiers and
 * events. The creative tab gets its icon and entries from lambdas. Those lambdas build vanilla
 * swords pre-trimmed through SwordTrimHelper.applyTrim and add the mod's smithing template, which
 * they read from ModItems through its supplier.
 */
package net.drameto.betterswordtrims;

import com.mojang.logging.LogUtils;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.drameto.betterswordtrims.component.ModDataComponents;
import net.drameto.betterswordtrims.config.ConfigManager;
import net.drameto.betterswordtrims.event.ModEvents;
import net.drameto.betterswordtrims.swords.ModItems;
import net.drameto.betterswordtrims.swords.ModLootModifiers;
import net.drameto.betterswordtrims.util.SwordTrimHelper;
import net.drameto.nightlib.api.ModProfiler;
import net.drameto.nightlib.api.NightlibAPI;

import org.slf4j.Logger;

public final class Betterswordtrims {
    public static final String MOD_ID = "betterswordtrims";
    public static final String SUPPORT_URL = "https://support.example/invite";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Stays null until init assigns it, so any code reading it before init sees null.
     */
    public static ModProfiler PROFILER;

    /**
     * Holds the tab entry without adding it; nothing reaches the game registry until
     * CREATIVE_MODE_TABS.register() runs in init.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(MOD_ID, Registries.CREATIVE_MODE_TAB);

    public static final RegistrySupplier<CreativeModeTab> BETTER_SWORD_TRIMS_TAB =
            CREATIVE_MODE_TABS.register("better_sword_trims_tab", () ->
                    CreativeTabRegistry.create(builder -> builder
                            .title(Component.translatable("itemGroup." + MOD_ID))
                            .icon(() -> {
                                // Builds the icon as a netherite sword with an emerald trim,
                                // passing an empty stack as the second argument, the same way the
                                // tab entries do.
                                ItemStack netheriteSword = new ItemStack(Items.NETHERITE_SWORD);
                                SwordTrimHelper.applyTrim(netheriteSword, ItemStack.EMPTY, "minecraft:emerald");
                                return netheriteSword;
                            })
                            .displayItems((parameters, output) -> {
                                String[] materials = {
                                        "minecraft:crying_obsidian",
                                        "minecraft:lapis_lazuli",
                                        "minecraft:emerald",
                                        "minecraft:quartz",
                                        "minecraft:redstone",
                                        "minecraft:copper_ingot",
                                };

                                Item[] swords = {
                                        Items.NETHERITE_SWORD,
                                        Items.DIAMOND_SWORD,
                                        Items.GOLDEN_SWORD,
                                        Items.IRON_SWORD,
                                };

                                // Sword-major order: each sword gets all six materials before the
                                // next sword starts, so 4 swords × 6 materials gives 24 trimmed
                                // stacks, and the template makes 25 entries.
                                for (Item sword : swords) {
                                    for (String material : materials) {
                                        // Creates a new stack on each pass so every entry keeps
                                        // its own trim instead of sharing one mutated stack.
                                        ItemStack trimmedSword = new ItemStack(sword);
                                        SwordTrimHelper.applyTrim(trimmedSword, ItemStack.EMPTY, material);
                                        output.accept(trimmedSword);
                                    }
                                }

                                // Reads the template through its supplier when the tab fills,
                                // which comes after ModItems.ITEMS.register() in init.
                                output.accept(ModItems.SPIKE_ARMOR_TRIM_SMITHING_TEMPLATE.get());
                            })
                    )
            );

    /** Mod entry point. */
    public static void init() {
        NightlibAPI.register(MOD_ID, SUPPORT_URL);
        // Fetched after register, using the same MOD_ID.
        PROFILER = NightlibAPI.getProfiler(MOD_ID);
        ConfigManager.load();
        ModDataComponents.DATA_COMPONENTS.register();
        ModItems.ITEMS.register();
        // Registered after the items, whose template supplier the tab's entry lambda reads.
        CREATIVE_MODE_TABS.register();
        ModLootModifiers.register();
        ModEvents.register();
    }
}
