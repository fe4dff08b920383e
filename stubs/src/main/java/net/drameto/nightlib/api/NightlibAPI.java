// Stand-in for nightlib (the maker's own library, not served): only what the mod calls.
package net.drameto.nightlib.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NightlibAPI {
    private static final Map<String, String> SUPPORT_URLS = new ConcurrentHashMap<>();
    private static final Map<String, ModProfiler> PROFILERS = new ConcurrentHashMap<>();

    /** Registers a mod and the address where its users report errors. */
    public static void register(String modId, String supportUrl) {
        SUPPORT_URLS.put(modId, supportUrl);
    }

    /** The mod's profiler, one per mod id. */
    public static ModProfiler getProfiler(String modId) {
        return PROFILERS.computeIfAbsent(modId, id -> new ModProfiler(id, () -> SUPPORT_URLS.get(id)));
    }

    private NightlibAPI() {}
}
