/*
 * Fabric entry point: the loader calls onInitialize at startup, which delegates to the shared
 * Betterswordtrims.init.
 */
package net.drameto.betterswordtrims.fabric;

import net.fabricmc.api.ModInitializer;
import net.drameto.betterswordtrims.Betterswordtrims;

public final class BetterswordtrimsFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        Betterswordtrims.init();
    }
}
