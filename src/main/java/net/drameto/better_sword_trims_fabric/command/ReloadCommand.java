/*
 * Registers the /bst reload command, which re-reads the configuration through ConfigManager.load
 * and reports the result to the sender.
 */
package net.drameto.better_sword_trims_fabric.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.PermissionSet;
import net.drameto.better_sword_trims_fabric.config.ConfigManager;

public class ReloadCommand {
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		// The requirement sits on the root "bst" node, so any source whose permission set is
		// exactly NO_PERMISSIONS cannot run the command.
		dispatcher.register(
			Commands.literal("bst")
				.requires(source -> source.permissions() != PermissionSet.NO_PERMISSIONS)
				.then(Commands.literal("reload")
					.executes(ReloadCommand::reload)
				)
		);
	}

	/**
	 * Any exception from load is caught and its message is shown to the sender. The true flag on
	 * sendSuccess also broadcasts the message to other operators.
	 */
	private static int reload(CommandContext<CommandSourceStack> context) {
		CommandSourceStack source = context.getSource();
		try {
			// Reload the configuration
			ConfigManager.load();
			// Send success message
			source.sendSuccess(
				() -> Component.literal("[Better Sword Trims] Configuration reloaded successfully."), true
			);
			return 1; // Success
		} catch (Exception e) {
			// Send failure message
			source.sendFailure(
				Component.literal(
					"[Better Sword Trims] Failed to reload configuration: " + e.getMessage()
				)
			);
			return 0; // Failure
		}
	}
}
