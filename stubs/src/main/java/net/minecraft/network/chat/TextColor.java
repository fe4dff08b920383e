// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record TextColor(int value) {
    public static TextColor fromLegacyFormat(ChatFormatting formatting) {
        return new TextColor(formatting.getColor());
    }
}
