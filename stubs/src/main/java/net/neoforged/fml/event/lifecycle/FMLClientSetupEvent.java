// Stand-in for NeoForge / FancyModLoader (not served): only what the mod and the stand-in host call.
package net.neoforged.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;

/** Posted on the mod event bus once the client is set up. */
public class FMLClientSetupEvent extends Event {
    /** Runs the work on the main thread; the host is single-threaded, so it runs now. */
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        return CompletableFuture.runAsync(work, Runnable::run);
    }
}
