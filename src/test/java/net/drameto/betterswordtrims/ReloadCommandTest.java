/*
 * Runs "bst reload" through the game's command handling. With all permissions it returns 1, sends
 * the success message and rereads the edited file. With no permissions the command is hidden and
 * reported as unknown.
 */
package net.drameto.betterswordtrims;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.drameto.betterswordtrims.config.ConfigManager;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.PermissionSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** /bst reload. */
class ReloadCommandTest extends BootedGame {
    @BeforeAll
    static void start() throws Exception {
        boot("fabric");
    }

    @Test
    void operatorReloadsTheChangedFile() throws Exception {
        // The file is written without calling load, so only the command can make Experience 8
        // visible.
        Files.writeString(CONFIG, "[defaults]\nExperience = 8\n");
        List<Component> feedback = new ArrayList<>();

        assertEquals(1, game.performCommand(source(PermissionSet.ALL_PERMISSIONS, feedback), "bst reload"));
        // The message keeps its legacy formatting prefix, since getString does not strip it.
        assertEquals(List.of("\u00a7a[Better Sword Trims] Configuration reloaded successfully!"), texts(feedback));
        assertEquals(8, ConfigManager.getConfig("diamond_quartz").experience);
    }

    @Test
    void sourceWithoutPermissionsDoesNotKnowTheCommand() {
        List<Component> feedback = new ArrayList<>();

        // 0 is returned, and the error text goes into the feedback list.
        assertEquals(0, game.performCommand(source(PermissionSet.NO_PERMISSIONS, feedback), "bst reload"));
        assertEquals(List.of("Unknown or incomplete command: bst reload"), texts(feedback));
    }
}
