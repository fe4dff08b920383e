/*
 * Adds a /bst reload command that re-runs the configuration load on demand. Success and failure
 * are both reported to the sender and printed to the console. The command result is 1 on success
 * and 0 when loading throws.
 */
package net.drameto.better_sword_trims_neoforge.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.PermissionSet;
import net.drameto.better_sword_trims_neoforge.config.ConfigManager;

public class ReloadCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("bst")
                .requires(source -> source.permissions() != PermissionSet.NO_PERMISSIONS)
                .then(Commands.literal("reload")
                        .executes(ReloadCommand::reload)));
    }

    /**
     * Catches every exception from ConfigManager.load so a bad configuration is reported to the
     * sender instead of failing the command.
     */
    private static int reload(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();

        try {
            ConfigManager.load();

            // The true flag also broadcasts the success message to other administrators.
            source.sendSuccess(() -> Component.literal(
                    "§a[Better Sword Trims] Configuration reloaded successfully!"), true);

            System.out.println("[Better_Sword_Trims] Configuration reloaded by " + source.getTextName());

            return 1;
        } catch (Exception e) {
            source.sendFailure(Component.literal(
                    "§e[Better Sword Trims] Failed to reload configuration: " + e.getMessage()));

            System.err.println("[Better_Sword_Trims] Failed to reload configuration: " + e.getMessage());

            return 0;
        }
    }
}
