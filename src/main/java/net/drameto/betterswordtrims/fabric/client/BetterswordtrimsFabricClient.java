/*
 * Client-side Fabric entry point: the loader calls onInitializeClient only on the client,
 * delegating to the shared BetterswordtrimsClient.init.
 */
package net.drameto.betterswordtrims.fabric.client;

import net.fabricmc.api.ClientModInitializer;
import net.drameto.betterswordtrims.client.BetterswordtrimsClient;

public final class BetterswordtrimsFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        BetterswordtrimsClient.init();
    }
}
