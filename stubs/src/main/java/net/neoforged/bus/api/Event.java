// Stand-in for NeoForge / FancyModLoader (not served): only what the mod and the stand-in host call.
package net.neoforged.bus.api;

public abstract class Event {
}
