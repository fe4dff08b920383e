// Stand-in for Minecraft Forge (not served): only what the mod and the stand-in host call.
package net.minecraftforge.fml.loading.moddiscovery;

/** A loaded mod file. */
public record ModFileInfo(String modId) {
}
