/*
 * NeoForge entry point that runs the mod's shared setup on every side, and hooks client setup only
 * when running on the physical client.
 */
package net.drameto.betterswordtrims.neoforge;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.drameto.betterswordtrims.Betterswordtrims;
import net.drameto.betterswordtrims.neoforge.client.BetterswordtrimsNeoForgeClient;

@Mod("betterswordtrims")
public final class BetterswordtrimsNeoForge {
    public BetterswordtrimsNeoForge(IEventBus modEventBus) {
        // Initialize common mod functionality
        Betterswordtrims.init();

        // Initialize client-side functionality
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            // On a dedicated server this call never happens, so client-only classes are not
            // touched there.
            BetterswordtrimsNeoForgeClient.init(modEventBus);
        }
    }
}
