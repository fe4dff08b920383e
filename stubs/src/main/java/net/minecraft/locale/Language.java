// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

/** The loaded translations (assets/<namespace>/lang/en_us.json); an unknown key shows as itself. */
public final class Language {
    private static Language instance = new Language(Map.of());

    private final Map<String, String> translations;

    private Language(Map<String, String> translations) {
        this.translations = new HashMap<>(translations);
    }

    public static Language getInstance() { return instance; }

    public static void inject(Map<String, String> translations) { instance = new Language(translations); }

    public String getOrDefault(String key) { return translations.getOrDefault(key, key); }
}
