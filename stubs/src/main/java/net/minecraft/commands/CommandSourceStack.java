// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.PermissionSet;

public class CommandSourceStack {
    private final CommandSource source;
    private final PermissionSet permissions;
    private final String textName;

    public CommandSourceStack(CommandSource source, PermissionSet permissions, String textName) {
        this.source = source;
        this.permissions = permissions;
        this.textName = textName;
    }

    public PermissionSet permissions() { return permissions; }

    public String getTextName() { return textName; }

    /**
     * broadcastToAdmins is ignored here; in Minecraft, true also shows the output to other
     * operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        source.sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        source.sendSystemMessage(message);
    }
}
