/*
 * Client entry point; on client startup it only registers the handlers in ClientEvents.
 */
package net.drameto.better_sword_trims_fabric.client;

import net.fabricmc.api.ClientModInitializer;
import net.drameto.better_sword_trims_fabric.event.ClientEvents;

public class Better_sword_trims_fabricClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ClientEvents.register();
	}
}
