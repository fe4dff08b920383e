// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.world.level;

public abstract class Level {
    public abstract boolean isClientSide();
}
