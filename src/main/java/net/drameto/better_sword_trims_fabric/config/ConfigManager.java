/*
 * Loads the mod's per-sword settings from a TOML file in the Fabric config directory, writing a
 * default file first when none exists. load() resets the shared static state and parses the file
 * with tomlj through reflection when that library is present. Otherwise, or when tomlj reports
 * errors, it falls back to regular expressions over the raw text. Both paths fill DEFAULTS and the
 * CONFIGS map, and each sword table takes any field it does not set from DEFAULTS, so the
 * [defaults] section is always read before the sword tables. getConfig() then serves lookups from
 * that state.
 */
package net.drameto.better_sword_trims_fabric.config;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;

/**
 * All state is static and replaced on each load() call, so values read through getConfig() reflect
 * only the most recent load.
 */
public class ConfigManager {
    /**
     * Resolved once at class initialisation against the loader's config directory.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("Better_Sword_Trims.toml");
    /**
     * Keyed by the name that follows "swords." in a table header, e.g. [swords.diamond] is stored
     * under "diamond".
     */
    private static final Map<String, SwordConfig> CONFIGS = new HashMap<>();
    /**
     * Not final because load() replaces it, and the manual parser also changes its fields in
     * place.
     */
    private static SwordConfig DEFAULTS = new SwordConfig();
    /**
     * Snapshot of the built-in values that each load() starts from, kept separate so in-place
     * edits to DEFAULTS never reach it.
     */
    private static final SwordConfig BUILT_IN_DEFAULTS;
    /**
     * Written verbatim when the file is missing, with the same values the static block assigns;
     * the \s escape keeps the trailing space that a text block would otherwise strip.
     */
    private static final String DEFAULT_TOML = """
# Better Sword Trims
# Configure the swords in the mod.
# Use '/bst reload' to reload the configuration.
# Durability only changes by restarting the game.\s

[defaults]
# Configure the durability multiplier. Default: 1.5 (150% durability)
Durability = 1.5
# Configure the quartz upgrade experience. Default: 5
Experience = 5
# Configure redstone upgrade slowness. Default: 5 seconds / amplifier 1
Slowness = { duration = 5, amplifier = 1 }
# Configure the levitation of the emerald upgrade. Default: 4 seconds / amplifier 1
Levitation = { duration = 4, amplifier = 1 }
# Configure the glow on mobs for the lapis lazuli upgrade. Default: 45 seconds
Highlights = { duration = 45 }
# Set the damage area of the Crying Obsidian upgrade. Default: 3.0
AreaDamage = { amount = 3.0 }
""";
    static {
        // Sets the built-in values on the first DEFAULTS object before it is snapshotted below.
        DEFAULTS.highlights.durationSeconds = 45.0;
        DEFAULTS.levitation.durationSeconds = 4.0;
        DEFAULTS.levitation.amplifier = 1;
        DEFAULTS.slowness.durationSeconds = 5.0;
        DEFAULTS.slowness.amplifier = 1;
        DEFAULTS.durabilityMultiplier = 1.5;
        DEFAULTS.experience = 5;
        DEFAULTS.areaDamage.amount = 3.0;
        // Passing an empty map makes every field fall back to DEFAULTS, so this yields an
        // independent copy rather than a second reference.
        BUILT_IN_DEFAULTS = parseSwordTable(Map.of(), DEFAULTS);
    }
    public static void load() {
        // Clearing and re-copying first means a reload never keeps sword tables or defaults from a
        // previous file.
        CONFIGS.clear();
        // A fresh copy is needed because the manual parser writes into DEFAULTS directly and would
        // otherwise alter the built-in snapshot.
        DEFAULTS = parseSwordTable(Map.of(), BUILT_IN_DEFAULTS);
        if (!Files.exists(CONFIG_PATH)) {
            System.out.println("[Better_Sword_Trims] Config file not found, creating default at: " + CONFIG_PATH.toAbsolutePath());
            try {
                // getParent() returns null for a path without a parent, in which case there is no
                // directory to create.
                if (CONFIG_PATH.getParent() != null) {
                    Files.createDirectories(CONFIG_PATH.getParent());
                }
                Files.writeString(CONFIG_PATH, DEFAULT_TOML, StandardCharsets.UTF_8);
            } catch (IOException ex) {
                System.out.println("[Better_Sword_Trims] Failed to create default config: " + ex.getMessage());

                // Leaves the built-in defaults and an empty sword map in place when the default
                // file cannot be written.
                return;
            }
        }
        try {
            String content = Files.readString(CONFIG_PATH, StandardCharsets.UTF_8);
            // Stays null when tomlj is absent, which sends control to the early return after the
            // manual parse.
            Object parseResult = null;
            // tomlj is optional, so it is reached through reflection and a regex parse is used when it is absent
            try {
                Class<?> tomlClass = Class.forName("org.tomlj.Toml");
                Method parseMethod = tomlClass.getMethod("parse", String.class);
                // Toml.parse is static, so the receiver passed to invoke is null.
                parseResult = parseMethod.invoke(null, content);
            } catch (ClassNotFoundException ignored) {
                System.out.println("[Better_Sword_Trims] tomlj not found on classpath; attempting manual parse fallback.");
                // Defaults must be parsed before swords, because each sword section starts from a
                // copy of DEFAULTS.
                parseDefaultsFromContent(content);
                parseSwordTablesFromContent(content);
            }
            if (parseResult == null) {
                System.out.println("[Better_Sword_Trims] Using manually parsed config values: " + defaultsSummary(DEFAULTS));
                return;
            }
            Class<?> resultClass = parseResult.getClass();
            Method hasErrorsMethod = resultClass.getMethod("hasErrors");
            Boolean hasErrors = (Boolean) hasErrorsMethod.invoke(parseResult);
            // Unboxes the reflective result; the manual parse below reads whatever the regexes can
            // still match.
            if (hasErrors) {
                Method errorsMethod = resultClass.getMethod("errors");
                Object errs = errorsMethod.invoke(parseResult);
                System.out.println("[Better_Sword_Trims] Errors parsing TOML config: " + errs);
                parseDefaultsFromContent(content);
                parseSwordTablesFromContent(content);
                System.out.println("[Better_Sword_Trims] Falling back to manual parse: " + defaultsSummary(DEFAULTS));
                return;
            }
            Method toMapMethod = resultClass.getMethod("toMap");
            // Unchecked cast of the reflective result; the nested getters below only read values
            // that arrive as Map instances.
            Map<String, Object> top = (Map<String, Object>) toMapMethod.invoke(parseResult);
            if (top.containsKey("defaults") && top.get("defaults") instanceof Map<?, ?> defaults) {
                // parseSwordDefaults fills keys missing from [defaults] with a new SwordConfig's
                // own field values, not with BUILT_IN_DEFAULTS.
                DEFAULTS = parseSwordDefaults((Map<String, Object>) defaults);
            }
            // Dotted headers such as [swords.x] appear here as one "swords" map whose entries are
            // the individual tables.
            if (top.containsKey("swords") && top.get("swords") instanceof Map<?, ?> swords) {
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) swords).entrySet()) {
                    // Entries under "swords" that are not tables are skipped.
                    if (entry.getValue() instanceof Map<?, ?> table) {
                        CONFIGS.put(entry.getKey(), parseSwordTable((Map<String, Object>) table, DEFAULTS));
                    }
                }
            }
            System.out.println("[Better_Sword_Trims] Loaded sword configs: " + CONFIGS.keySet());
        } catch (IOException ex) {
            System.out.println("[Better_Sword_Trims] Failed to read config: " + ex.getMessage());
        } catch (ReflectiveOperationException ex) {
            System.out.println("[Better_Sword_Trims] Reflection error while parsing TOML: " + ex.getMessage());
        }
    }
    /**
     * Unknown keys receive the shared DEFAULTS object itself rather than a copy.
     */
    public static SwordConfig getConfig(String key) {
        return CONFIGS.getOrDefault(key, DEFAULTS);
    }
    /**
     * Writes into the current DEFAULTS in place, leaving any field whose pattern does not match
     * unchanged.
     */
    private static void parseDefaultsFromContent(String content) {
        int idx = content.indexOf("[defaults]");
        if (idx < 0) return;
        String after = content.substring(idx);
        // The section ends at the next line starting with "[", e.g. "[defaults]\nDurability =
        // 2\n[swords.x]" keeps only the first two lines.
        int nextSection = after.indexOf("\n[");
        String section = nextSection >= 0 ? after.substring(0, nextSection) : after;

        // These patterns only carry a %s placeholder for String.format; the helpers compile the
        // formatted text. Only unsigned decimals match, so "Durability = -1" leaves the previous
        // value.
        Pattern simpleNum = Pattern.compile("(?m)^[ \t]*%s[ \t]*=[ \t]*([0-9]+(?:\\.[0-9]+)?)");
        Pattern inlineTable = Pattern.compile("(?m)^[ \t]*%s[ \t]*=[ \t]*\\{([^}]*)\\}");
        Double dur = extractSimpleDouble(section, String.format(simpleNum.pattern(), "Durability"));
        if (dur != null) DEFAULTS.durabilityMultiplier = dur;
        Double exp = extractSimpleDouble(section, String.format(simpleNum.pattern(), "Experience"));
        // Experience is read as a decimal and then truncated, so "Experience = 7.9" gives 7.
        if (exp != null) DEFAULTS.experience = exp.intValue();
        String slowContents = extractInlineTable(section, String.format(inlineTable.pattern(), "Slowness"));
        if (slowContents != null) {
            // In "{ duration = 5, amplifier = 1 }" the captured contents start with a space, which
            // the leading [ \t]* absorbs before "duration".
            Double sDuration = extractSimpleDouble(slowContents, "(?m)^[ \t]*duration[ \t]*=[ \t]*([0-9]+(?:\\.[0-9]+)?)");
            // Only digits are captured, so "amplifier = 1.5" gives 1.
            Double sAmpl = extractSimpleDouble(slowContents, "(?m)amplifier[ \t]*=[ \t]*([0-9]+)");
            if (sDuration != null) DEFAULTS.slowness.durationSeconds = sDuration;
            if (sAmpl != null) DEFAULTS.slowness.amplifier = sAmpl.intValue();
        }
        String levContents = extractInlineTable(section, String.format(inlineTable.pattern(), "Levitation"));
        if (levContents != null) {
            Double lDuration = extractSimpleDouble(levContents, "(?m)^[ \t]*duration[ \t]*=[ \t]*([0-9]+(?:\\.[0-9]+)?)");
            Double lAmpl = extractSimpleDouble(levContents, "(?m)amplifier[ \t]*=[ \t]*([0-9]+)");
            if (lDuration != null) DEFAULTS.levitation.durationSeconds = lDuration;
            if (lAmpl != null) DEFAULTS.levitation.amplifier = lAmpl.intValue();
        }
        String highContents = extractInlineTable(section, String.format(inlineTable.pattern(), "Highlights"));
        if (highContents != null) {
            Double hDuration = extractSimpleDouble(highContents, "(?m)^[ \t]*duration[ \t]*=[ \t]*([0-9]+(?:\\.[0-9]+)?)");
            if (hDuration != null) DEFAULTS.highlights.durationSeconds = hDuration;
        }
        String areaContents = extractInlineTable(section, String.format(inlineTable.pattern(), "AreaDamage"));
        if (areaContents != null) {
            Double aAmount = extractSimpleDouble(areaContents, "(?m)^[ \t]*amount[ \t]*=[ \t]*([0-9]+(?:\\.[0-9]+)?)");
            if (aAmount != null) DEFAULTS.areaDamage.amount = aAmount;
        }
    }
    /**
     * Returns the text between the first matching braces; [^}]* stops at the first closing brace,
     * so nested braces are not supported.
     */
    private static String extractInlineTable(String text, String pattern) {
        Pattern p = Pattern.compile(pattern, Pattern.MULTILINE);
        Matcher m = p.matcher(text);
        return m.find() ? m.group(1) : null;
    }
    /**
     * Returns null when nothing matches, letting callers keep the current value.
     */
    private static Double extractSimpleDouble(String text, String pattern) {
        Pattern p = Pattern.compile(pattern, Pattern.MULTILINE);
        Matcher m = p.matcher(text);
        if (!m.find()) return null;
        try {
            return Double.parseDouble(m.group(1));
        } catch (NumberFormatException ex) {
            return null;
        }
    }
    /**
     * Formats the defaults with one decimal place, for the log lines in load().
     */
    private static String defaultsSummary(SwordConfig defaults) {
        return String.format("durabilityMult=%.1f, experience=%d, slowness={duration=%.1f,amp=%d}, levitation={duration=%.1f,amp=%d}, highlights=%.1f, areaDamage=%.1f",
            defaults.durabilityMultiplier,
            defaults.experience,
            defaults.slowness.durationSeconds, defaults.slowness.amplifier,
            defaults.levitation.durationSeconds, defaults.levitation.amplifier,
            defaults.highlights.durationSeconds,
            defaults.areaDamage.amount
        );
    }
    /**
     * Unlike parseSwordTable, its fallback for every field is a fresh SwordConfig rather than a
     * supplied defaults object.
     */
    @SuppressWarnings("unchecked")
    private static SwordConfig parseSwordDefaults(Map<String, Object> map) {
        SwordConfig defaults = new SwordConfig();
        defaults.durabilityMultiplier = getDoubleFromMap(map, "Durability", defaults.durabilityMultiplier);
        defaults.experience = getIntFromMap(map, "Experience", defaults.experience);
        defaults.slowness.durationSeconds = getDoubleFromNested(map, "Slowness", "duration", defaults.slowness.durationSeconds);
        defaults.slowness.amplifier = getIntFromNested(map, "Slowness", "amplifier", defaults.slowness.amplifier);
        defaults.levitation.durationSeconds = getDoubleFromNested(map, "Levitation", "duration", defaults.levitation.durationSeconds);
        defaults.levitation.amplifier = getIntFromNested(map, "Levitation", "amplifier", defaults.levitation.amplifier);
        defaults.highlights.durationSeconds = getDoubleFromNested(map, "Highlights", "duration", defaults.highlights.durationSeconds);
        defaults.areaDamage.amount = getDoubleFromNested(map, "AreaDamage", "amount", defaults.areaDamage.amount);
        return defaults;
    }
    @SuppressWarnings("unchecked")
    private static SwordConfig parseSwordTable(Map<String, Object> table, SwordConfig defaults) {
        SwordConfig config = new SwordConfig();
        config.durabilityMultiplier = getDoubleFromMap(table, "Durability", defaults.durabilityMultiplier);
        config.experience = getIntFromMap(table, "Experience", defaults.experience);
        config.slowness.durationSeconds = getDoubleFromNested(table, "Slowness", "duration", defaults.slowness.durationSeconds);
        config.slowness.amplifier = getIntFromNested(table, "Slowness", "amplifier", defaults.slowness.amplifier);
        config.levitation.durationSeconds = getDoubleFromNested(table, "Levitation", "duration", defaults.levitation.durationSeconds);
        config.levitation.amplifier = getIntFromNested(table, "Levitation", "amplifier", defaults.levitation.amplifier);
        config.highlights.durationSeconds = getDoubleFromNested(table, "Highlights", "duration", defaults.highlights.durationSeconds);
        config.areaDamage.amount = getDoubleFromNested(table, "AreaDamage", "amount", defaults.areaDamage.amount);
        return config;
    }
    @SuppressWarnings("unchecked")
    private static int getIntFromMap(Map<String, Object> map, String key, int fallback) {
        // A key that is present but mapped to null throws on toString(), which the catch turns
        // into the fallback.
        if (!map.containsKey(key)) return fallback;
        Object value = map.get(key);
        // Numbers are truncated, e.g. 2.9 becomes 2.
        if (value instanceof Number number) return number.intValue();
        try {
            // Only integer text parses here, so the string "3.0" returns the fallback.
            return Integer.parseInt(value.toString());
        } catch (Exception ignored) {
            return fallback;
        }
    }
    @SuppressWarnings("unchecked")
    private static double getDoubleFromMap(Map<String, Object> map, String key, double fallback) {
        if (!map.containsKey(key)) return fallback;
        Object value = map.get(key);
        if (value instanceof Number number) return number.doubleValue();
        try {
            return Double.parseDouble(value.toString());
        } catch (Exception ignored) {
            return fallback;
        }
    }
    @SuppressWarnings("unchecked")
    private static int getIntFromNested(Map<String, Object> map, String tableKey, String key, int fallback) {
        // A missing table or a value that is not a map returns the fallback.
        if (!(map.get(tableKey) instanceof Map<?, ?> nestedMap)) return fallback;
        return getIntFromMap((Map<String, Object>) nestedMap, key, fallback);
    }
    @SuppressWarnings("unchecked")
    private static double getDoubleFromNested(Map<String, Object> map, String tableKey, String key, double fallback) {
        if (!(map.get(tableKey) instanceof Map<?, ?> nestedMap)) return fallback;
        return getDoubleFromMap((Map<String, Object>) nestedMap, key, fallback);
    }
    private static void parseSwordTablesFromContent(String content) {
        // Only names made of letters, digits and underscores are recognised, so quoted keys such
        // as [swords."a-b"] are skipped.
        Pattern p = Pattern.compile("(?m)^\\[swords\\.([A-Za-z0-9_]+)\\]");
        Matcher m = p.matcher(content);
        while (m.find()) {
            String key = m.group(1);
            // The substring starts at the header itself, which has no leading newline, so the
            // search below finds the next header rather than this one.
            String after = content.substring(m.start());
            int nextSection = after.indexOf("\n[");
            String section = nextSection >= 0 ? after.substring(0, nextSection) : after;
            // Starts from the already parsed DEFAULTS, which is why parseDefaultsFromContent must
            // run first.
            SwordConfig config = parseSwordTable(Map.of(), DEFAULTS);
            Double dur = extractSimpleDouble(section, "(?m)^[ \\t]*Durability[ \\t]*=[ \\t]*([0-9]+(?:\\.[0-9]+)?)");
            if (dur != null) config.durabilityMultiplier = dur;
            Double exp = extractSimpleDouble(section, "(?m)^[ \\t]*Experience[ \\t]*=[ \\t]*([0-9]+(?:\\.[0-9]+)?)");
            if (exp != null) config.experience = exp.intValue();
            String slowContents = extractInlineTable(section, "(?m)^[ \\t]*Slowness[ \\t]*=[ \\t]*\\{([^}]*)\\}");
            if (slowContents != null) {
                // Unlike the defaults parser, this duration pattern is not anchored to the start
                // of a line.
                Double sDuration = extractSimpleDouble(slowContents, "(?m)duration[ \\t]*=[ \\t]*([0-9]+(?:\\.[0-9]+)?)");
                Double sAmpl = extractSimpleDouble(slowContents, "(?m)amplifier[ \\t]*=[ \\t]*([0-9]+)");
                if (sDuration != null) config.slowness.durationSeconds = sDuration;
                if (sAmpl != null) config.slowness.amplifier = sAmpl.intValue();
            }
            String levContents = extractInlineTable(section, "(?m)^[ \\t]*Levitation[ \\t]*=[ \\t]*\\{([^}]*)\\}");
            if (levContents != null) {
                Double lDuration = extractSimpleDouble(levContents, "(?m)duration[ \\t]*=[ \\t]*([0-9]+(?:\\.[0-9]+)?)");
                Double lAmpl = extractSimpleDouble(levContents, "(?m)amplifier[ \\t]*=[ \\t]*([0-9]+)");
                if (lDuration != null) config.levitation.durationSeconds = lDuration;
                if (lAmpl != null) config.levitation.amplifier = lAmpl.intValue();
            }
            String highContents = extractInlineTable(section, "(?m)^[ \\t]*Highlights[ \\t]*=[ \\t]*\\{([^}]*)\\}");
            if (highContents != null) {
                Double hDuration = extractSimpleDouble(highContents, "(?m)duration[ \\t]*=[ \\t]*([0-9]+(?:\\.[0-9]+)?)");
                if (hDuration != null) config.highlights.durationSeconds = hDuration;
            }
            String areaContents = extractInlineTable(section, "(?m)^[ \\t]*AreaDamage[ \\t]*=[ \\t]*\\{([^}]*)\\}");
            if (areaContents != null) {
                Double aAmount = extractSimpleDouble(areaContents, "(?m)amount[ \\t]*=[ \\t]*([0-9]+(?:\\.[0-9]+)?)");
                if (aAmount != null) config.areaDamage.amount = aAmount;
            }
            // A repeated header for the same name replaces the earlier entry.
            CONFIGS.put(key, config);
        }
    }
}
