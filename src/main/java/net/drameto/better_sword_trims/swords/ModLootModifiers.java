/*
 * Registers the codec for the add-item global loot modifier under the better_sword_trims
 * namespace, using a deferred register that must be attached to the mod event bus.
 */
package net.drameto.better_sword_trims.swords;

import com.mojang.serialization.MapCodec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.drameto.better_sword_trims.loot.AddItemModifier;

public class ModLootModifiers {

    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_MODIFIERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS,
                    "better_sword_trims");

    /**
     * The id becomes better_sword_trims:add_item, which loot modifier JSON files name as their
     * type; the supplier defers reading AddItemModifier.CODEC until registration runs.
     */
    public static final RegistryObject<MapCodec<? extends IGlobalLootModifier>> ADD_ITEM =
            LOOT_MODIFIERS.register("add_item", () -> AddItemModifier.CODEC);
}
