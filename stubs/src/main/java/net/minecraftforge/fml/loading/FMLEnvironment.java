// Stand-in for Minecraft Forge (not served): only what the mod and the stand-in host call.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /** The side the game runs as; set by the host before the mod is built. */
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {}
}
