// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.util.RandomSource;

public record ConstantValue(float value) implements NumberProvider {
    public static ConstantValue exactly(float value) { return new ConstantValue(value); }

    @Override
    public int getInt(RandomSource random) { return Math.round(value); }
}
