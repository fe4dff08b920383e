// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.server.permissions;

/** What a command source is allowed to do. */
public interface PermissionSet {
    PermissionSet NO_PERMISSIONS = new PermissionSet() {};
    PermissionSet ALL_PERMISSIONS = new PermissionSet() {};
}
