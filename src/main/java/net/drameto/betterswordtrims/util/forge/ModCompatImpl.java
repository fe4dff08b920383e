/*
 * Reports whether Forge's loading mod list contains a mod file with the given id.
 */
package net.drameto.betterswordtrims.util.forge;

import net.minecraftforge.fml.loading.LoadingModList;

/**
 * Forge implementation of ModCompat
 */
public final class ModCompatImpl {
    public static boolean isModLoaded(String modId) {
        return LoadingModList.get().getModFileById(modId) != null;
    }
}
