/*
 * Loads per-sword tuning values from a TOML file in the platform config folder, and writes a
 * starter file holding only a [defaults] table when none exists. load() resets the shared static
 * state, then parses the text with tomlj through reflection; if that class is absent or the parse
 * reports errors, regex-based fallbacks read the [defaults] and [swords.NAME] tables instead. Each
 * sword table is built by layering its own keys over DEFAULTS, so defaults must be settled before
 * any sword is parsed. getConfig() then hands out the sword's entry, or DEFAULTS for any key
 * without one.
 */
package net.drameto.betterswordtrims.config;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.drameto.betterswordtrims.Betterswordtrims;

/** Configuration loader for the mod */
public class ConfigManager {

    /**
     * Resolved once, when the class is initialized, against the folder that Architectury's
     * Platform reports as the game's config directory.
     */
    private static final Path CONFIG_PATH = Platform.getConfigFolder().resolve("Better_Sword_Trims.toml");
    /**
     * Keyed by the table name after "swords." (for example "foo" for [swords.foo]); cleared at the
     * start of every load so removed tables do not linger.
     */
    private static final Map<String, SwordConfig> CONFIGS = new HashMap<>();
    /**
     * Not final because load() replaces it, and the manual fallback also mutates its fields in
     * place; sword tables read it as their base, so it must be set before they are built.
     */
    private static SwordConfig DEFAULTS = new SwordConfig();
    /**
     * Snapshot of the hard-coded values that every load() starts from, kept separate so in-place
     * edits to DEFAULTS from one load cannot carry into the next.
     */
    private static final SwordConfig BUILT_IN_DEFAULTS;

    /**
     * Written verbatim only when the file is missing; it has no [swords.*] tables, so a fresh
     * install yields an empty CONFIGS map and every lookup falls through to DEFAULTS.
     */
    private static final String DEFAULT_TOML = "# Better Sword Trims\n" +
            "# Configure the swords in the mod.\n" +
            "# Use '/bst reload' to reload the configuration.\n" +
            "# Durability only changes by restarting the game. \n" +
            "\n" +
            "[defaults]\n" +
            "# Configure the durability multiplier. Default: 1.5 (150% durability)\n" +
            "Durability = 1.5\n" +
            "# Configure the quartz upgrade experience. Default: 5\n" +
            "Experience = 5\n" +
            "# Configure redstone upgrade slowness. Default: 5 seconds / amplifier 1\n" +
            "Slowness = { duration = 5, amplifier = 1 }\n" +
            "# Configure the levitation of the emerald upgrade. Default: 4 seconds / amplifier 1\n" +
            "Levitation = { duration = 4, amplifier = 1 }\n" +
            "# Configure the glow on mobs for the lapis lazuli upgrade. Default: 45 seconds\n" +
            "Highlights = { duration = 45 }\n" +
            "# Set the damage area of the Crying Obsidian upgrade. Default: 3.0\n" +
            "AreaDamage = { amount = 3.0 }\n";

    static{
        // These values mirror the ones written in DEFAULT_TOML, so a missing file and a freshly
        // written file both give the same settings.
        DEFAULTS.highlights.durationSeconds = 45;
        DEFAULTS.levitation.durationSeconds = 4;
        DEFAULTS.levitation.amplifier = 1;
        DEFAULTS.slowness.durationSeconds = 5;
        DEFAULTS.slowness.amplifier = 1;
        DEFAULTS.durabilityMultiplier = 1.5;
        DEFAULTS.experience = 5;
        DEFAULTS.areaDamage.amount = 3.0;
        // Parsing an empty map against DEFAULTS copies every field into a new object, so
        // BUILT_IN_DEFAULTS shares no nested holder with DEFAULTS.
        BUILT_IN_DEFAULTS = parseSwordTable(Map.of(), DEFAULTS);
    }

    /**
     * Loads the configuration from the config file.
     * If the file does not exist, it will be created with default values.
     */
    public static void load() {
        CONFIGS.clear();
        // Rebuilt as a fresh copy because the manual fallback writes into DEFAULTS' fields
        // directly, and getConfig() may already have handed the old instance out.
        DEFAULTS = parseSwordTable(Map.of(), BUILT_IN_DEFAULTS);
        if (!Files.exists(CONFIG_PATH)) {
            System.out.println("[Better_Sword_Trims] Config file not found, creating default at: " + CONFIG_PATH.toAbsolutePath());
            try {
                // make sure parent exists
                if (CONFIG_PATH.getParent() != null) Files.createDirectories(CONFIG_PATH.getParent());
                Files.writeString(CONFIG_PATH, DEFAULT_TOML, StandardCharsets.UTF_8);
            } catch (IOException ex) {
                System.out.println("[Better_Sword_Trims] Failed to create default config: " + ex.getMessage());
                Betterswordtrims.PROFILER.reportError("config", ex);
                // Returning here leaves CONFIGS empty and DEFAULTS at the built-in copy, so the
                // game keeps running on built-in values.
                return;
            }
        }

        try {
            String content = Files.readString(CONFIG_PATH, StandardCharsets.UTF_8);
            Object parseResult = null;

            try {
                Class<?> tomlClass = Class.forName("org.tomlj.Toml");
                Method parseMethod = tomlClass.getMethod("parse", String.class);
                // Toml.parse is static, hence the null receiver; reflection keeps tomlj an
                // optional dependency, and only a missing class triggers the fallback below, while
                // other reflection failures reach the outer catch.
                parseResult = parseMethod.invoke(null, content);
            } catch (ClassNotFoundException cnfe){
                System.out.println("[Better_Sword_Trims] tomlj not found on classpath; attempting manual parse fallback.");
                // Defaults are parsed before sword tables because each manual sword table starts
                // from a copy of the current DEFAULTS.
                parseDefaultsFromContent(content);
                parseSwordTablesFromContent(content);
            }

            // A null result can only mean the ClassNotFoundException branch ran, since a
            // successful invoke of parse returns its result object.
            if (parseResult == null) {
                System.out.println("[Better_Sword_Trims] Using manually parsed config values: " + defaultsSummary(DEFAULTS));
                return;
            }
            Class<?> resultClass = parseResult.getClass();
            Method hasErrorsMethod = resultClass.getMethod("hasErrors");
            Boolean hasErrors = (Boolean) hasErrorsMethod.invoke(parseResult);
            // On a syntax error the whole file goes through the regex fallback, which tolerates
            // partial input and reads whatever keys it recognizes.
            if (hasErrors) {
                Method errorsMethod = resultClass.getMethod("errors");
                Object errs = errorsMethod.invoke(parseResult);
                System.out.println("[Better_Sword_Trims] Errors parsing TOML config: " + errs);
                parseDefaultsFromContent(content);
                parseSwordTablesFromContent(content);
                System.out.println("[Better_Sword_Trims] Falling back to manual parse: " + defaultsSummary(DEFAULTS));
                return;
            }

            // Use toMap to extract structure 
            Method toMapMethod = resultClass.getMethod("toMap");
            // The code expects nested tables to arrive as Map values; anything else under
            // "defaults" or "swords" is skipped by the instanceof checks.
            Map<String, Object> top = (Map<String, Object>) toMapMethod.invoke(parseResult);
            if (top.containsKey("defaults") && top.get("defaults") instanceof Map) {
                Map<String, Object> d = (Map<String, Object>) top.get("defaults");
                // parseSwordDefaults starts from a new SwordConfig, so a key missing from
                // [defaults] takes the class field initializer rather than the built-in value;
                // with Durability omitted it becomes 1.0, not 1.5. With no [defaults] table at
                // all, the built-in copy stays.
                DEFAULTS = parseSwordDefaults(d);
            }
            if (top.containsKey("swords") && top.get("swords") instanceof Map) {
                Map<String, Object> swords = (Map<String, Object>) top.get("swords");
                for (Map.Entry<String, Object> e : swords.entrySet()) {
                    String key = e.getKey();
                    Object val = e.getValue();
                    if (val instanceof Map) {
                        Map<String, Object> table = (Map<String, Object>) val;
                        // Swords are read after defaults, so a sword key left out inherits the
                        // value just set in [defaults].
                        SwordConfig cfg = parseSwordTable(table, DEFAULTS);
                        CONFIGS.put(key, cfg);
                    }
                }
            }
            // Only the tomlj path reaches this line; the two fallback paths return earlier with
            // their own log message.
            System.out.println("[Better_Sword_Trims] Loaded sword configs: " + CONFIGS.keySet());
        } catch (IOException ex) {
            System.out.println("[Better_Sword_Trims] Failed to read config: " + ex.getMessage());
            Betterswordtrims.PROFILER.reportError("config", ex);
        } catch (ReflectiveOperationException rex) {
            System.out.println("[Better_Sword_Trims] Reflection error while parsing TOML: " + rex.getMessage());
            Betterswordtrims.PROFILER.reportError("config", rex);
        }
    }

    /**
     * Parse default values for swords from the provided config content.
     * @param content config file content
     */
    private static void parseDefaultsFromContent(String content) {
        int idx = content.indexOf("[defaults]");
        if (idx < 0) return; // fine, no defaults table
        String after = content.substring(idx);
        // The section ends at the next line that starts with '['; for "[defaults]\nDurability =
        // 2\n[swords.x]" the section is "[defaults]\nDurability = 2".
        int nextSection = after.indexOf("\n[");
        String section = nextSection >= 0 ? after.substring(0, nextSection) : after;

        // These are format templates: %s is filled with the key name through String.format before
        // compiling. Only unsigned digits with an optional fraction match, so "-1" or "1e3" find
        // no value and the field keeps its current setting.
        Pattern simpleNum = Pattern.compile("(?m)^[ \t]*%s[ \t]*=[ \t]*([0-9]+(?:\\.[0-9]+)?)");
        Pattern inlineTable = Pattern.compile("(?m)^[ \t]*%s[ \t]*=[ \t]*\\{([^}]*)\\}");

        // Durability and experience
        Double dur = extractSimpleDouble(section, String.format(simpleNum.pattern(), "Durability"));
        if (dur != null) DEFAULTS.durabilityMultiplier = dur;
        Double exp = extractSimpleDouble(section, String.format(simpleNum.pattern(), "Experience"));
        // Experience is read as a double and truncated, so "Experience = 7.9" gives 7.
        if (exp != null) DEFAULTS.experience = exp.intValue();

        String slowContents = extractInlineTable(section, String.format(inlineTable.pattern(), "Slowness"));
        if (slowContents != null) {
            // This duration pattern is anchored to the start of the brace contents, so duration
            // must be the first key inside the braces to be read; the amplifier pattern is
            // unanchored and integer-only, so "amplifier = 2.5" reads as 2.
            Double sDuration = extractSimpleDouble(slowContents, "(?m)^[ \t]*duration[ \t]*=[ \t]*([0-9]+(?:\\.[0-9]+)?)");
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
     * Extract the contents of an inline table defined by a pattern.
     * @param text text to search
     * @param pattern regex pattern to match
     * @return extracted table contents or null if not found
     */
    private static String extractInlineTable(String text, String pattern) {
        // Returns only the first match, taking the text between the braces up to the first closing
        // brace, with no further parsing.
        Pattern p = Pattern.compile(pattern, Pattern.MULTILINE);
        Matcher m = p.matcher(text);
        if (m.find()) return m.group(1);
        return null;
    }

    /**
     * Extract a simple double value from a pattern.
     * @param text text to search
     * @param pattern regex pattern to match
     * @return extracted double value or null if not found
     */
    private static Double extractSimpleDouble(String text, String pattern) {
        Pattern p = Pattern.compile(pattern, Pattern.MULTILINE);
        Matcher m = p.matcher(text);
        if (m.find()) {
            // The catch covers odd input, but text matched by the callers' digit patterns always
            // parses, so null in practice means no match.
            try { return Double.parseDouble(m.group(1)); } catch (NumberFormatException ex) { /* ignore */ }
        }
        return null;
    }

    /**
     * Used only for log output; %.1f rounds, so a multiplier of 2.25 prints as 2.3 while the
     * stored value stays exact.
     */
    private static String defaultsSummary(SwordConfig d) {
        return String.format("durabilityMult=%.1f, experience=%d, slowness={duration=%.1f,amp=%d}, levitation={duration=%.1f,amp=%d}, highlights=%.1f, areaDamage=%.1f",
                d.durabilityMultiplier, d.experience,
                d.slowness.durationSeconds, d.slowness.amplifier,
                d.levitation.durationSeconds, d.levitation.amplifier,
                d.highlights.durationSeconds, d.areaDamage.amount);
    }

    public static SwordConfig getConfig(String key) {
        // Returns the stored object itself, not a copy, so a caller that changes its fields
        // changes what every later lookup for that key sees until the next load.
        return CONFIGS.getOrDefault(key, DEFAULTS);
    }

    /**
     * Parse the defaults section from the config.
     * @param d map representing the defaults section
     * @return new SwordConfig with values from the defaults section
     */
    private static SwordConfig parseSwordDefaults(Map<String, Object> d) {
        // Starts from SwordConfig's own field initializers rather than BUILT_IN_DEFAULTS; each key
        // present in the map overrides one field.
        SwordConfig def = new SwordConfig();
        def.durabilityMultiplier = getDoubleFromMap(d, "Durability", def.durabilityMultiplier);
        def.experience = getIntFromMap(d, "Experience", def.experience);

        def.slowness.durationSeconds = getDoubleFromNested(d, "Slowness", "duration", def.slowness.durationSeconds);
        def.slowness.amplifier = getIntFromNested(d, "Slowness", "amplifier", def.slowness.amplifier);

        def.levitation.durationSeconds = getDoubleFromNested(d, "Levitation", "duration", def.levitation.durationSeconds);
        def.levitation.amplifier = getIntFromNested(d, "Levitation", "amplifier", def.levitation.amplifier);

        def.highlights.durationSeconds = getDoubleFromNested(d, "Highlights", "duration", def.highlights.durationSeconds);
        def.areaDamage.amount = getDoubleFromNested(d, "AreaDamage", "amount", def.areaDamage.amount);

        return def;
    }

    /**
     * Parse a single sword table from the config.
     * @param table map representing the sword table
     * @param defaults default values to use if not specified in the table
     * @return new SwordConfig with values from the table and defaults
     */
    private static SwordConfig parseSwordTable(Map<String, Object> table, SwordConfig defaults) {
        // Every field is either read from the table or copied from defaults, so an empty table
        // gives an independent copy of defaults.
        SwordConfig cfg = new SwordConfig();
        cfg.durabilityMultiplier = getDoubleFromMap(table, "Durability", defaults.durabilityMultiplier);
        cfg.experience = getIntFromMap(table, "Experience", defaults.experience);

        cfg.slowness.durationSeconds = getDoubleFromNested(table, "Slowness", "duration", defaults.slowness.durationSeconds);
        cfg.slowness.amplifier = getIntFromNested(table, "Slowness", "amplifier", defaults.slowness.amplifier);

        cfg.levitation.durationSeconds = getDoubleFromNested(table, "Levitation", "duration", defaults.levitation.durationSeconds);
        cfg.levitation.amplifier = getIntFromNested(table, "Levitation", "amplifier", defaults.levitation.amplifier);

        cfg.highlights.durationSeconds = getDoubleFromNested(table, "Highlights", "duration", defaults.highlights.durationSeconds);
        cfg.areaDamage.amount = getDoubleFromNested(table, "AreaDamage", "amount", defaults.areaDamage.amount);

        return cfg;
    }

    /**
     * Numbers are truncated toward zero (2.9 gives 2); strings such as "3" are parsed, while "2.5"
     * or a null value, whose toString throws, return the fallback.
     */
    private static int getIntFromMap(Map<String, Object> map, String key, int fallback) {
        if (!map.containsKey(key)) return fallback;
        Object o = map.get(key);
        if (o instanceof Number) return ((Number) o).intValue();
        try { return Integer.parseInt(o.toString()); } catch (Exception ex) { return fallback; }
    }

    private static double getDoubleFromMap(Map<String, Object> map, String key, double fallback) {
        if (!map.containsKey(key)) return fallback;
        Object o = map.get(key);
        if (o instanceof Number) return ((Number) o).doubleValue();
        try { return Double.parseDouble(o.toString()); } catch (Exception ex) { return fallback; }
    }

    /**
     * A nested value that is not a Map, such as Slowness = 5, is ignored, and the fallback is
     * returned.
     */
    private static int getIntFromNested(Map<String, Object> map, String tableKey, String key, int fallback) {
        if (!map.containsKey(tableKey)) return fallback;
        Object t = map.get(tableKey);
        if (!(t instanceof Map)) return fallback;
        Map<String, Object> nested = (Map<String, Object>) t;
        return getIntFromMap(nested, key, fallback);
    }

    /**
     * Same lookup as the int version, written out inline; a Number, or a string such as "4.5", is
     * read as a double.
     */
    private static double getDoubleFromNested(Map<String, Object> map, String tableKey, String key, double fallback) {
        if (!map.containsKey(tableKey)) return fallback;
        Object t = map.get(tableKey);
        if (!(t instanceof Map)) return fallback;
        Map<String, Object> nested = (Map<String, Object>) t;
        if (!nested.containsKey(key)) return fallback;
        Object o = nested.get(key);
        if (o instanceof Number) return ((Number) o).doubleValue();
        try { return Double.parseDouble(o.toString()); } catch (Exception ex) { return fallback; }
    }

    /** Manual fallback: parse simple `[swords.X]` tables using inline table support for Slowness/Levitation/etc. 
     * @param content config file content
     */
    private static void parseSwordTablesFromContent(String content) {
        // Only bare keys of letters, digits and underscores are recognized, and the header must
        // start its line; a header that does not match this pattern is not read by the fallback.
        Pattern p = Pattern.compile("(?m)^\\[swords\\.([A-Za-z0-9_]+)\\]");
        Matcher m = p.matcher(content);
        while (m.find()) {
            String key = m.group(1);
            int start = m.start();
            // The section starts at the header and ends before the next line that starts with '[',
            // as in the defaults parser.
            String after = content.substring(start);
            int nextSection = after.indexOf("\n[");
            String section = nextSection >= 0 ? after.substring(0, nextSection) : after;

            // A copy of the current DEFAULTS, so parseDefaultsFromContent must run first for its
            // values to carry over to this sword.
            SwordConfig cfg = parseSwordTable(Map.of(), DEFAULTS);

            Double dur = extractSimpleDouble(section, "(?m)^[ \\t]*Durability[ \\t]*=[ \\t]*([0-9]+(?:\\.[0-9]+)?)");
            if (dur != null) cfg.durabilityMultiplier = dur;
            Double exp = extractSimpleDouble(section, "(?m)^[ \\t]*Experience[ \\t]*=[ \\t]*([0-9]+(?:\\.[0-9]+)?)");
            if (exp != null) cfg.experience = exp.intValue();

            String slowContents = extractInlineTable(section, "(?m)^[ \\t]*Slowness[ \\t]*=[ \\t]*\\{([^}]*)\\}");
            if (slowContents != null) {
                // Unlike the defaults parser, this duration pattern is not anchored, so duration
                // may appear anywhere inside the braces.
                Double sDuration = extractSimpleDouble(slowContents, "(?m)duration[ \\t]*=[ \\t]*([0-9]+(?:\\.[0-9]+)?)");
                Double sAmpl = extractSimpleDouble(slowContents, "(?m)amplifier[ \\t]*=[ \\t]*([0-9]+)");
                if (sDuration != null) cfg.slowness.durationSeconds = sDuration;
                if (sAmpl != null) cfg.slowness.amplifier = sAmpl.intValue();
            }

            String levContents = extractInlineTable(section, "(?m)^[ \\t]*Levitation[ \\t]*=[ \\t]*\\{([^}]*)\\}");
            if (levContents != null) {
                Double lDuration = extractSimpleDouble(levContents, "(?m)duration[ \\t]*=[ \\t]*([0-9]+(?:\\.[0-9]+)?)");
                Double lAmpl = extractSimpleDouble(levContents, "(?m)amplifier[ \\t]*=[ \\t]*([0-9]+)");
                if (lDuration != null) cfg.levitation.durationSeconds = lDuration;
                if (lAmpl != null) cfg.levitation.amplifier = lAmpl.intValue();
            }

            String highContents = extractInlineTable(section, "(?m)^[ \\t]*Highlights[ \\t]*=[ \\t]*\\{([^}]*)\\}");
            if (highContents != null) {
                Double hDuration = extractSimpleDouble(highContents, "(?m)duration[ \\t]*=[ \\t]*([0-9]+(?:\\.[0-9]+)?)");
                if (hDuration != null) cfg.highlights.durationSeconds = hDuration;
            }

            String areaContents = extractInlineTable(section, "(?m)^[ \\t]*AreaDamage[ \\t]*=[ \\t]*\\{([^}]*)\\}");
            if (areaContents != null) {
                Double aAmount = extractSimpleDouble(areaContents, "(?m)amount[ \\t]*=[ \\t]*([0-9]+(?:\\.[0-9]+)?)");
                if (aAmount != null) cfg.areaDamage.amount = aAmount;
            }

            // A repeated header for the same key replaces the earlier entry, so the last table in
            // the file wins.
            CONFIGS.put(key, cfg);
        }
    }

}
