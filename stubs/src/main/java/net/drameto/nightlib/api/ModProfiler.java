// Stand-in for nightlib (the maker's own library, not served): only what the mod calls.
package net.drameto.nightlib.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Times and counts a mod's sections and logs their errors with the mod's support address. */
public final class ModProfiler {
    private static final Logger LOGGER = LoggerFactory.getLogger("nightlib");

    private final String modId;
    private final Supplier<String> supportUrl;
    private final Map<String, Totals> sections = new ConcurrentHashMap<>();

    ModProfiler(String modId, Supplier<String> supportUrl) {
        this.modId = modId;
        this.supportUrl = supportUrl;
    }

    public ProfiledSection start(String section) {
        long started = System.nanoTime();
        return () -> totals(section).add(System.nanoTime() - started);
    }

    public void reportError(String section, Throwable error) {
        long errors = totals(section).error();
        LOGGER.error("[{}] error #{} in section '{}': {} (please report it at {})",
                modId, errors, section, error, supportUrl.get(), error);
    }

    private Totals totals(String section) {
        return sections.computeIfAbsent(section, name -> new Totals());
    }

    private static final class Totals {
        private long calls;
        private long nanos;
        private long errors;

        synchronized void add(long elapsed) {
            calls++;
            nanos += elapsed;
        }

        synchronized long error() {
            return ++errors;
        }
    }
}
