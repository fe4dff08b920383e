/*
 * Defers client initialization on Forge. init subscribes onClientSetup to the mod event bus.
 */
package net.drameto.betterswordtrims.forge.client;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.drameto.betterswordtrims.client.BetterswordtrimsClient;

public final class BetterswordtrimsForgeClient {
    public static void init(IEventBus modEventBus) {
        modEventBus.addListener(BetterswordtrimsForgeClient::onClientSetup);
    }

    private static void onClientSetup(FMLClientSetupEvent event) {
        // Setup events can fire off the main thread, so enqueueWork runs client initialization on
        // the main thread.
        event.enqueueWork(BetterswordtrimsClient::init);
    }
}
