/*
 * Exercises ConfigManager's reading of the TOML file: a missing file is written with the defaults,
 * edited [defaults] and [swords.<type>_<material>] tables are read, a value that does not parse
 * keeps the default, and an unreadable path is reported on standard error. All tests share one
 * booted game and one config file. Each test therefore writes or deletes the file before loading
 * and does not depend on the order the tests run in.
 */
package net.drameto.betterswordtrims;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import net.drameto.betterswordtrims.config.ConfigManager;
import net.drameto.betterswordtrims.config.SwordConfig;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The config file, read by the manual parser since tomlj is absent. */
class ConfigTest extends BootedGame {
    @BeforeAll
    static void start() throws Exception {
        boot("fabric");
    }

    @Test
    void missingFileIsWrittenWithTheDefaults() throws Exception {
        // Deleting first makes load find no file, so it writes the default file before reading it.
        Files.deleteIfExists(CONFIG);
        ConfigManager.load();

        // The header must be followed by a newline, not just appear somewhere in the text.
        assertTrue(Files.readString(CONFIG).contains("[defaults]\n"));
        // The lookup key joins the sword type and the material suffix, the same form as the names
        // of the sword tables.
        SwordConfig config = ConfigManager.getConfig("diamond_copper");
        assertEquals(1.5, config.durabilityMultiplier);
        assertEquals(5, config.experience);
        // Durations are kept in seconds here; the effect tests see this 5.0 as 100 ticks.
        assertEquals(5.0, config.slowness.durationSeconds);
        assertEquals(1, config.slowness.amplifier);
        assertEquals(4.0, config.levitation.durationSeconds);
        assertEquals(1, config.levitation.amplifier);
        assertEquals(45.0, config.highlights.durationSeconds);
        assertEquals(3.0, config.areaDamage.amount);
    }

    @Test
    void editedDefaultsAndSwordTablesAreRead() throws Exception {
        writeConfig("""
                [defaults]
                Durability = 2.0
                Experience = 7
                Slowness = { duration = 2.5, amplifier = 3 }
                Highlights = { duration = 10 }

                [swords.diamond_emerald]
                Levitation = { duration = 6, amplifier = 2 }
                AreaDamage = { amount = 4.5 }
                """);

        // No [swords.iron_emerald] table is written, so every value here comes from [defaults].
        SwordConfig defaults = ConfigManager.getConfig("iron_emerald");
        assertEquals(2.0, defaults.durabilityMultiplier);
        assertEquals(7, defaults.experience);
        assertEquals(2.5, defaults.slowness.durationSeconds);
        assertEquals(3, defaults.slowness.amplifier);
        assertEquals(10.0, defaults.highlights.durationSeconds);
        SwordConfig diamondEmerald = ConfigManager.getConfig("diamond_emerald");
        assertEquals(6.0, diamondEmerald.levitation.durationSeconds);
        assertEquals(2, diamondEmerald.levitation.amplifier);
        assertEquals(4.5, diamondEmerald.areaDamage.amount);
        assertEquals(7, diamondEmerald.experience, "a sword table takes what it leaves out from [defaults]");
    }

    @Test
    void unparsableValueKeepsTheDefault() throws Exception {
        Files.deleteIfExists(CONFIG);
        // Reset to the defaults first, so the unparsable Durability falls back to 1.5 and not to a
        // value left by an earlier test.
        ConfigManager.load();
        writeConfig("""
                [defaults]
                Durability = lots
                Experience = 9
                Levitation = { duration = 3, amplifier = 2.9 }
                """);

        SwordConfig config = ConfigManager.getConfig("golden_copper");
        // "lots" fails to parse and 1.5 stays, while Experience in the same table is still read as
        // 9, so one bad value does not throw away its table.
        assertEquals(1.5, config.durabilityMultiplier);
        assertEquals(9, config.experience);
        // 2.9 ends up as 2, so the fraction is dropped rather than rounded.
        assertEquals(2, config.levitation.amplifier, "an amplifier is read as a whole number");
    }

    @Test
    void unreadableFileIsReportedWithTheSupportAddress() throws Exception {
        Files.deleteIfExists(CONFIG);
        // A directory at the config path makes reading the file fail.
        Files.createDirectory(CONFIG);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        try {
            // Standard error is swapped for an autoflushing stream so the report can be captured.
            System.setErr(new PrintStream(log, true));
            ConfigManager.load();
        } finally {
            System.setErr(err);
            Files.delete(CONFIG);
        }
        // Passing the log as the message shows what was printed when the check fails.
        assertTrue(log.toString().contains(Betterswordtrims.SUPPORT_URL), log.toString());
    }
}
