package net.drameto.better_sword_trims;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;
import net.drameto.better_sword_trims.component.ModDataComponents;
import net.drameto.better_sword_trims.config.ConfigManager;
import net.drameto.better_sword_trims.config.SwordConfig;
import net.drameto.better_sword_trims.swords.ModItems;
import net.drameto.better_sword_trims.swords.ModLootModifiers;
import net.drameto.better_sword_trims.swords.ModRecipes;

// The value here should match an entry in the META-INF/mods.toml file
@Mod(Better_sword_trims.MOD_ID)
public class Better_sword_trims
{
    // Define mod id in a common place for everything to reference
    public static final String MOD_ID = "better_sword_trims";

    // Create a Deferred Register to hold CreativeModeTabs which will all be registered under the "better_sword_trims" namespace
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MOD_ID);

    // Add a creative tab for sword trims
    public static final RegistryObject<CreativeModeTab> BETTER_SWORD_TRIMS_TAB = CREATIVE_MODE_TABS.register("better_sword_trims_tab", () -> CreativeModeTab.builder()
            .withTabsBefore(CreativeModeTabs.SPAWN_EGGS)
            .title(Component.translatable("itemGroup.better_sword_trims"))
            .icon(() -> {
                ItemStack stack = new ItemStack(Items.NETHERITE_SWORD);
                stack.set(ModDataComponents.TRIM.get(),
                        new ModDataComponents.SwordTrimComponent("minecraft:emerald"));
                return stack;
            })
            .displayItems((params, output) -> {
                String[] materials = {"minecraft:crying_obsidian", "minecraft:lapis_lazuli", "minecraft:emerald", "minecraft:quartz", "minecraft:redstone", "minecraft:copper_ingot"};
                Item[] swords = {Items.NETHERITE_SWORD, Items.DIAMOND_SWORD, Items.GOLDEN_SWORD, Items.IRON_SWORD};

                // Display trimmed swords
                for (Item sword : swords) {
                    for (String material : materials) {
                        ItemStack trimmedSword = new ItemStack(sword);
                        trimmedSword.set(ModDataComponents.TRIM.get(),
                                new ModDataComponents.SwordTrimComponent(material));

                        // Apply configured durability multiplier for copper trim
                        if (material.equals("minecraft:copper_ingot")) {
                            String swordType = getSwordType(sword);
                            if (swordType != null) {
                                String configName = swordType + "_copper";
                                SwordConfig config = ConfigManager.getConfig(configName);
                                int baseDurability = trimmedSword.getMaxDamage();
                                int newDurability = (int)(baseDurability * config.durabilityMultiplier);
                                trimmedSword.set(DataComponents.MAX_DAMAGE, newDurability);
                            }
                        }

                        output.accept(trimmedSword);
                    }
                }
                // Display smithing template
                output.accept(ModItems.SPIKE_ARMOR_TRIM_SMITHING_TEMPLATE.get());

            }).build());

    private static String getSwordType(Item sword) {
        if (sword == Items.NETHERITE_SWORD) return "netherite";
        if (sword == Items.DIAMOND_SWORD) return "diamond";
        if (sword == Items.GOLDEN_SWORD) return "golden";
        if (sword == Items.IRON_SWORD) return "iron";
        return null;
    }

    // The constructor for the mod class is the first code that is run when your mod is loaded.
    public Better_sword_trims()
    {
        this(getModEventBus());
    }

    private static IEventBus getModEventBus() {
        // Use FMLJavaModLoadingContext to get the correct mod event bus
        return FMLJavaModLoadingContext.get().getModEventBus();
    }

    public Better_sword_trims(IEventBus modEventBus)
    {
        ConfigManager.load();
        // Register the Deferred Register to the mod event bus so items get registered
        ModItems.ITEMS.register(modEventBus);
        // Register the Data Components to the mod event bus so components get registered
        ModDataComponents.DATA_COMPONENTS.register(modEventBus);
        // Register the Deferred Register to the mod event bus so tabs get registered
        CREATIVE_MODE_TABS.register(modEventBus);
        // Register the recipe serializers and recipe types
        ModRecipes.RECIPE_SERIALIZERS.register(modEventBus);
        ModRecipes.RECIPE_TYPES.register(modEventBus);
        // Register the Global Loot Modifier Serializer
        ModLootModifiers.LOOT_MODIFIERS.register(modEventBus);
    }
}
