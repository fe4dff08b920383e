/*
 * Gives four vanilla swords (iron, diamond, golden, netherite) six client-side item model
 * properties, one per trim ingredient. During client setup, each sword gets predicates that read
 * the stack's TRIM data component and report 1.0 when its ingredient equals a fixed id, otherwise
 * 0.0. Item model overrides can then key on these property names to pick a trimmed texture.
 */
package net.drameto.better_sword_trims.client;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.drameto.better_sword_trims.Better_sword_trims;
import net.drameto.better_sword_trims.component.ModDataComponents;

/**
 * The subscriber is loaded only on the client dist and listens on the mod bus, where
 * FMLClientSetupEvent fires, so renderer classes are never touched on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = Better_sword_trims.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ItemPropertiesRegistry {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Client setup handlers can run in parallel, so the registrations are queued to run on the
        // main thread rather than written to the shared property table directly.
        event.enqueueWork(() -> {
            registerSwordProperties(Items.IRON_SWORD);
            registerSwordProperties(Items.DIAMOND_SWORD);
            registerSwordProperties(Items.GOLDEN_SWORD);
            registerSwordProperties(Items.NETHERITE_SWORD);
        });
    }

    /**
     * For one stack, at most one of these six properties reads 1.0, since each compares the same
     * single ingredient. For example, ingredient "minecraft:redstone" gives trim_redstone 1.0 and
     * the other five 0.0.
     */
    private static void registerSwordProperties(Item sword) {
        // Register emerald trim
        ItemProperties.register(sword,
            ResourceLocation.fromNamespaceAndPath(Better_sword_trims.MOD_ID, "trim_emerald"),
            (stack, level, entity, seed) -> {
                // A stack without the TRIM component yields null, and the short-circuit returns
                // 0.0 before getIngredient is called.
                var trim = stack.get(ModDataComponents.TRIM.get());
                return trim != null && trim.getIngredient().equals("minecraft:emerald") ? 1.0F : 0.0F;
            });

        // Register lapis trim
        ItemProperties.register(sword,
            ResourceLocation.fromNamespaceAndPath(Better_sword_trims.MOD_ID, "trim_lapis"),
            (stack, level, entity, seed) -> {
                var trim = stack.get(ModDataComponents.TRIM.get());
                return trim != null && trim.getIngredient().equals("minecraft:lapis_lazuli") ? 1.0F : 0.0F;
            });

        // Register quartz trim
        ItemProperties.register(sword,
            ResourceLocation.fromNamespaceAndPath(Better_sword_trims.MOD_ID, "trim_quartz"),
            (stack, level, entity, seed) -> {
                var trim = stack.get(ModDataComponents.TRIM.get());
                return trim != null && trim.getIngredient().equals("minecraft:quartz") ? 1.0F : 0.0F;
            });

        // Register redstone trim
        ItemProperties.register(sword,
            ResourceLocation.fromNamespaceAndPath(Better_sword_trims.MOD_ID, "trim_redstone"),
            (stack, level, entity, seed) -> {
                var trim = stack.get(ModDataComponents.TRIM.get());
                return trim != null && trim.getIngredient().equals("minecraft:redstone") ? 1.0F : 0.0F;
            });

        // Register copper trim
        ItemProperties.register(sword,
            ResourceLocation.fromNamespaceAndPath(Better_sword_trims.MOD_ID, "trim_copper"),
            (stack, level, entity, seed) -> {
                var trim = stack.get(ModDataComponents.TRIM.get());
                return trim != null && trim.getIngredient().equals("minecraft:copper_ingot") ? 1.0F : 0.0F;
            });

        // Register crying obsidian trim
        ItemProperties.register(sword,
            ResourceLocation.fromNamespaceAndPath(Better_sword_trims.MOD_ID, "trim_weeping_obsidian"),
            (stack, level, entity, seed) -> {
                var trim = stack.get(ModDataComponents.TRIM.get());
                // The property name trim_weeping_obsidian is the one models must reference, though
                // the matched ingredient is crying_obsidian.
                return trim != null && trim.getIngredient().equals("minecraft:crying_obsidian") ? 1.0F : 0.0F;
            });
    }
}
