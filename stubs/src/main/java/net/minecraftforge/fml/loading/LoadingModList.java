// Stand-in for Minecraft Forge (not served): only what the mod and the stand-in host call.
package net.minecraftforge.fml.loading;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

public final class LoadingModList {
    private static final LoadingModList INSTANCE = new LoadingModList();

    private final Map<String, ModFileInfo> files = new ConcurrentHashMap<>();

    public static LoadingModList get() { return INSTANCE; }

    public ModFileInfo getModFileById(String modId) { return files.get(modId); }

    /** Called by the host for each mod it loads. */
    public void add(String modId) { files.put(modId, new ModFileInfo(modId)); }
}
