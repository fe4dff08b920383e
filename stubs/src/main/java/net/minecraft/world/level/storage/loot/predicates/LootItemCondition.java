// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.util.RandomSource;

@FunctionalInterface
public interface LootItemCondition {
    boolean test(RandomSource random);

    @FunctionalInterface
    interface Builder {
        LootItemCondition build();
    }
}
