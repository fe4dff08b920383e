/*
 * Registers a client setup listener that queues the mod's client initialisation.
 */
package net.drameto.betterswordtrims.neoforge.client;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.drameto.betterswordtrims.client.BetterswordtrimsClient;

public final class BetterswordtrimsNeoForgeClient {
    public static void init(IEventBus modEventBus) {
        modEventBus.addListener(BetterswordtrimsNeoForgeClient::onClientSetup);
    }

    private static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork runs the client init on the main thread after this parallel setup event.
        event.enqueueWork(BetterswordtrimsClient::init);
    }
}
