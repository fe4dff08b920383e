// Stand-in for NeoForge / FancyModLoader (not served): only what the mod and the stand-in host call.
package net.neoforged.bus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);
}
