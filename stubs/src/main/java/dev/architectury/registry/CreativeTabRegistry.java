// Stand-in for Architectury API (not served): only what the mod and the stand-in host call.
package dev.architectury.registry;

import java.util.function.Consumer;

import net.minecraft.world.item.CreativeModeTab;

public final class CreativeTabRegistry {
    public static CreativeModeTab create(Consumer<CreativeModeTab.Builder> callback) {
        CreativeModeTab.Builder builder = CreativeModeTab.builder();
        callback.accept(builder);
        return builder.build();
    }

    private CreativeTabRegistry() {}
}
