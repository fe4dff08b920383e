// Stand-in for Fabric Loader (not served): only what the mod and the stand-in host call.
package net.fabricmc.api;

/** A "main" entrypoint of fabric.mod.json. */
public interface ModInitializer {
    void onInitialize();
}
