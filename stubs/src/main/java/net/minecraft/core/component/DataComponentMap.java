// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;

/** An item's default components. */
public final class DataComponentMap {
    private final Map<DataComponentType<?>, Object> values = new HashMap<>();

    <T> void put(DataComponentType<T> type, T value) { values.put(type, value); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) values.get(type); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public static final class Builder {
        private final DataComponentMap map = new DataComponentMap();

        public <T> Builder set(DataComponentType<T> type, T value) {
            map.put(type, value);
            return this;
        }

        public DataComponentMap build() { return map; }
    }
}
