// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.util.RandomSource;

@FunctionalInterface
public interface NumberProvider {
    int getInt(RandomSource random);
}
