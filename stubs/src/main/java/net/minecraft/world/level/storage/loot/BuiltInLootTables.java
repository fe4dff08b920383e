// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.world.level.storage.loot;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** The vanilla loot tables that the host knows. */
public final class BuiltInLootTables {
    public static final ResourceKey<LootTable> SIMPLE_DUNGEON = register("chests/simple_dungeon");
    public static final ResourceKey<LootTable> ABANDONED_MINESHAFT = register("chests/abandoned_mineshaft");
    public static final ResourceKey<LootTable> ANCIENT_CITY = register("chests/ancient_city");
    public static final ResourceKey<LootTable> BASTION_TREASURE = register("chests/bastion_treasure");
    public static final ResourceKey<LootTable> DESERT_PYRAMID = register("chests/desert_pyramid");
    public static final ResourceKey<LootTable> END_CITY_TREASURE = register("chests/end_city_treasure");
    public static final ResourceKey<LootTable> JUNGLE_TEMPLE = register("chests/jungle_temple");
    public static final ResourceKey<LootTable> NETHER_BRIDGE = register("chests/nether_bridge");
    public static final ResourceKey<LootTable> STRONGHOLD_CORRIDOR = register("chests/stronghold_corridor");
    public static final ResourceKey<LootTable> STRONGHOLD_LIBRARY = register("chests/stronghold_library");
    public static final ResourceKey<LootTable> WOODLAND_MANSION = register("chests/woodland_mansion");

    /**
     * ALL holds only these eleven tables, while the game keeps a set of every built-in table,
     * returned by all().
     */
    public static final List<ResourceKey<LootTable>> ALL = List.of(SIMPLE_DUNGEON, ABANDONED_MINESHAFT,
            ANCIENT_CITY, BASTION_TREASURE, DESERT_PYRAMID, END_CITY_TREASURE, JUNGLE_TEMPLE, NETHER_BRIDGE,
            STRONGHOLD_CORRIDOR, STRONGHOLD_LIBRARY, WOODLAND_MANSION);

    /**
     * Unlike the game, register here neither records the key nor rejects a path registered twice.
     */
    private static ResourceKey<LootTable> register(String path) {
        return ResourceKey.create(Registries.LOOT_TABLE, Identifier.withDefaultNamespace(path));
    }

    private BuiltInLootTables() {}
}
