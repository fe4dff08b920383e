/*
 * Base for the test classes: each subclass calls boot from its @BeforeAll, which deletes the
 * config file and boots the game for one loader into the shared static game field. Every helper
 * reads its level from that field. The helpers build trimmed swords, spawn mobs and players,
 * rewrite and reload the config, and turn command feedback into plain strings. After all tests of
 * a class, the mixin agent must report no weaving failures.
 */
package net.drameto.betterswordtrims;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import host.Launcher;
import host.agent.MixinAgent;

import net.drameto.betterswordtrims.config.ConfigManager;
import net.drameto.betterswordtrims.util.SwordTrimHelper;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterAll;

/** The game booted through the stand-in host (one loader per test JVM), and what the tests do in it as the player. */
abstract class BootedGame {
    /**
     * Relative path, so it resolves against the test JVM's working directory, the same file
     * ConfigManager reads and writes.
     */
    static final Path CONFIG = Path.of("config", "Better_Sword_Trims.toml");
    /**
     * Set only by boot; every helper reads its level from here, so boot must run before any of
     * them.
     */
    static Launcher game;

    /** Boots with no config file, so the defaults are written and read. */
    static void boot(String loader) throws Exception {
        Files.deleteIfExists(CONFIG);
        game = Launcher.boot(loader, true);
    }

    @AfterAll
    static void mixinsWovenWithoutFailure() {
        // Comparing with an empty list makes a failing run print every failure the agent reported.
        assertEquals(List.of(), MixinAgent.failures());
    }

    static void writeConfig(String toml) throws IOException {
        Files.writeString(CONFIG, toml);
        // Writing alone changes nothing in memory; this reload makes the next getConfig see the
        // new values.
        ConfigManager.load();
    }

    static ItemStack trimmed(Item sword, String material) {
        ItemStack stack = new ItemStack(sword);
        // Puts the trim component on the stack directly with the given ingredient id, without
        // going through a smithing recipe.
        SwordTrimHelper.applyTrim(stack, ItemStack.EMPTY, material);
        return stack;
    }

    static Mob spawn(EntityType<Mob> type, double x, double z) {
        Mob mob = type.create(game.level);
        // Every mob and player gets y 64, so only x and z set them apart.
        mob.setPos(x, 64, z);
        game.level.addFreshEntity(mob);
        return mob;
    }

    static Player playerHolding(ItemStack weapon) {
        Player player = EntityType.PLAYER.create(game.level);
        // The player stands at x 0, z -2, wherever its target was spawned.
        player.setPos(0, 64, -2);
        player.setItemInHand(InteractionHand.MAIN_HAND, weapon);
        game.level.addFreshEntity(player);
        return player;
    }

    /** A command source whose feedback lands in the list. */
    static CommandSourceStack source(PermissionSet permissions, List<Component> feedback) {
        // The consumer appends each feedback message to the list, and the source is named
        // "Tester".
        return new CommandSourceStack(feedback::add, permissions, "Tester");
    }

    static List<String> texts(List<Component> components) {
        List<String> texts = new ArrayList<>();
        // getString flattens each component to its text without styling, so the tests compare
        // plain strings.
        components.forEach(component -> texts.add(component.getString()));
        return texts;
    }
}
