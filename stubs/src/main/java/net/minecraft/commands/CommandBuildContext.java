// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.commands;

/** What command arguments may look up while the commands are built. */
public interface CommandBuildContext {
}
