// Stand-in for NeoForge / FancyModLoader (not served): only what the mod and the stand-in host call.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    /**
     * Defaults to CLIENT in this stub; FML detects the real side.
     */
    private static Dist dist = Dist.CLIENT;

    public static Dist getDist() { return dist; }

    /** Set by the host before the mod is built. */
    public static void setDist(Dist side) { dist = side; }

    private FMLEnvironment() {}
}
