/*
 * Asks Architectury's @ExpectPlatform, implemented per loader, whether a mod such as JEI is
 * loaded.
 */
package net.drameto.betterswordtrims.util;

import dev.architectury.injectables.annotations.ExpectPlatform;

public final class ModCompat {


    public static final String JEI = "jei";

    @ExpectPlatform
    public static boolean isModLoaded(String modId) {
        throw new AssertionError();
    }
}
