/*
 * Registers the codec of the add-item global loot modifier under the path add_item, so loot
 * modifier JSON whose type names it is decoded with AddItemModifier's codec once this register is
 * attached to the mod event bus.
 */
package net.drameto.better_sword_trims_neoforge.swords;

import com.mojang.serialization.MapCodec;

import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.drameto.better_sword_trims_neoforge.loot.AddItemModifier;

public class ModLootModifiers {
    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_MODIFIERS =
        DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "better_sword_trims_neoforge");

    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<? extends IGlobalLootModifier>> ADD_ITEM =
        LOOT_MODIFIERS.register("add_item", () -> AddItemModifier.CODEC);
}
