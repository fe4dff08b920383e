/*
 * Reports whether a mod with the given id is loaded by querying the FabricLoader singleton.
 */
package net.drameto.betterswordtrims.util.fabric;

import net.fabricmc.loader.api.FabricLoader;

public final class ModCompatImpl {
    public static boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }
}
