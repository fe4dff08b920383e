// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public interface Component {
    /** The text as shown, translations resolved. */
    String getString();

    Style getStyle();

    static MutableComponent literal(String text) {
        return new MutableComponent(() -> text);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(() -> Language.getInstance().getOrDefault(key));
    }
}
