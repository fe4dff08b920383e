/*
 * Forge entry point that wires the mod into the loader when Forge constructs it. It gets the mod
 * event bus and registers it with Architectury under the mod id. It then runs shared
 * initialization, and on the physical client it also attaches client setup.
 */
package net.drameto.betterswordtrims.forge;

import dev.architectury.platform.forge.EventBuses;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.drameto.betterswordtrims.Betterswordtrims;
import net.drameto.betterswordtrims.forge.client.BetterswordtrimsForgeClient;

@Mod("betterswordtrims")
public final class BetterswordtrimsForge {
    public BetterswordtrimsForge() {
        final IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // This comes before Betterswordtrims.init() so Architectury already knows this mod's bus
        // when shared code registers content.
        EventBuses.registerModEventBus("betterswordtrims", modEventBus);

        Betterswordtrims.init();

        // Register client-side setup
        if (FMLEnvironment.dist == Dist.CLIENT) {
            BetterswordtrimsForgeClient.init(modEventBus);
        }
    }
}
