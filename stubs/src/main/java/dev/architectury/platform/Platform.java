// Stand-in for Architectury API (not served): only what the mod and the stand-in host call.
package dev.architectury.platform;

import java.nio.file.Path;

public final class Platform {
    /** config/ in the game folder, which is the working directory. */
    public static Path getConfigFolder() { return Path.of("config").toAbsolutePath(); }

    private Platform() {}
}
