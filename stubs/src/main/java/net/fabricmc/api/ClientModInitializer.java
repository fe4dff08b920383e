// Stand-in for Fabric Loader (not served): only what the mod and the stand-in host call.
package net.fabricmc.api;

/** A "client" entrypoint of fabric.mod.json. */
public interface ClientModInitializer {
    void onInitializeClient();
}
