// Stand-in for Fabric Loader (not served): only what the mod and the stand-in host call.
package net.fabricmc.loader.api;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final Set<String> loadedMods = new CopyOnWriteArraySet<>();

    public static FabricLoader getInstance() { return INSTANCE; }

    public boolean isModLoaded(String id) { return loadedMods.contains(id); }

    /** Called by the host for each mod it loads. */
    public void addMod(String id) { loadedMods.add(id); }
}
