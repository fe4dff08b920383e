// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(TextColor color) {
    public static final Style EMPTY = new Style(null);

    public TextColor getColor() { return color; }

    public Style applyFormat(ChatFormatting formatting) {
        // Keeps only a colour, unlike Minecraft, which keeps the rest of the style.
        return new Style(TextColor.fromLegacyFormat(formatting));
    }
}
