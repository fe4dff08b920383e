// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Where a command's feedback goes: a player's chat or the server console. */
@FunctionalInterface
public interface CommandSource {
    void sendSystemMessage(Component message);
}
