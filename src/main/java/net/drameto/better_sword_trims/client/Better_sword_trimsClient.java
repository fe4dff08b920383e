/*
 * Client-only entry point that, on client start, registers item properties, client event handlers
 * and tooltip handling, in that order.
 */
package net.drameto.better_sword_trims.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.drameto.better_sword_trims.event.ClientEvents;

@Environment(EnvType.CLIENT)
public class Better_sword_trimsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ItemPropertiesRegistry.register();
        ClientEvents.register();
        TooltipHandler.register();
    }
}
