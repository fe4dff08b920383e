/*
 * Shared checks that each per-loader subclass runs after its boot. The entry class must have
 * registered the trim component, the template item and the creative tab, and set up the reload
 * command, the client tooltip and the JEI plugin. A second test starts the launcher for the same
 * loader as a server in a separate JVM. It feeds "bst reload" and "stop" to the server's console
 * and checks the output and a clean exit.
 */
package net.drameto.betterswordtrims;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mezz.jei.api.ingredients.subtypes.UidContext;

import net.drameto.betterswordtrims.component.ModDataComponents;
import net.drameto.betterswordtrims.swords.ModItems;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

/** The loader's entry class starts the whole mod; run by one test class per loader. */
abstract class StartChecks extends BootedGame {

    /**
     * The loader name passed to the server process; it must match the one the subclass gives to
     * boot.
     */
    abstract String loader();

    @Test
    void entryClassRegistersEverything() {
        // assertSame checks that the registry holds the very instance the mod's holder supplies.
        assertSame(ModDataComponents.TRIM.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id("trim")));
        assertSame(ModItems.SPIKE_ARMOR_TRIM_SMITHING_TEMPLATE.get(), BuiltInRegistries.ITEM.getValue(id("spike_armor_trim_smithing_template")));
        assertEquals("Better Sword Trims",
                BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("better_sword_trims_tab")).getDisplayName().getString());

        List<Component> feedback = new ArrayList<>();
        // A result of 1 shows the command was registered and ran.
        assertEquals(1, game.performCommand(source(PermissionSet.ALL_PERMISSIONS, feedback), "bst reload"));

        ItemStack sword = trimmed(Items.DIAMOND_SWORD, "minecraft:emerald");
        // Only the mod's tooltip handler leaves a bare "Upgrade:" line, as TooltipTest shows.
        assertTrue(texts(sword.getTooltipLines(Item.TooltipContext.EMPTY, TooltipFlag.NORMAL)).contains("Upgrade:"), "client setup ran");
        assertEquals("minecraft:emerald", game.jeiSubtypes.getSubtypeData(sword, UidContext.Ingredient), "JEI plugin found");
    }

    @Test
    void startCommandAnswersTheConsoleUntilStop() throws IOException, InterruptedException {
        // Reuses the current Java, agent jar and classpath, and merges standard error into
        // standard output so the output string holds everything.
        Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-javaagent:" + System.getProperty("agent.jar"),
                "-cp", System.getProperty("java.class.path"), "host.Launcher", loader(), "server")
                .redirectErrorStream(true).start();
        server.getOutputStream().write("bst reload\nstop\n".getBytes(StandardCharsets.UTF_8));
        // Closing the input after both lines ends the console; stop shuts the server down.
        server.getOutputStream().close();
        // readAllBytes returns only when the process closes its output; waitFor then limits the
        // wait for its exit to 60 seconds.
        String output = new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);

        assertTrue(server.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, server.exitValue(), output);
        // The leading newline requires the message at the start of a line, with no formatting
        // prefix.
        assertTrue(output.contains("\n[Better Sword Trims] Configuration reloaded successfully!"), output);
        assertTrue(output.contains("Stopping the server"), output);
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(Betterswordtrims.MOD_ID, path);
    }
}
