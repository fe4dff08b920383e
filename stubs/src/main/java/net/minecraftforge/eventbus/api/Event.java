// Stand-in for Minecraft Forge (not served): only what the mod and the stand-in host call.
package net.minecraftforge.eventbus.api;

public class Event {
}
