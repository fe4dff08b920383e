// Stand-in for Architectury API (not served): only what the mod and the stand-in host call.
package dev.architectury.registry.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** Entries of one mod for one registry, put into the registry by register(). */
public final class DeferredRegister<T> {
    private final String modId;
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final Map<RegistrySupplier<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private final Map<RegistrySupplier<T>, Identifier> ids = new LinkedHashMap<>();
    private boolean registered;

    private DeferredRegister(String modId, ResourceKey<? extends Registry<T>> registryKey) {
        this.modId = modId;
        this.registryKey = registryKey;
    }

    public static <T> DeferredRegister<T> create(String modId, ResourceKey<? extends Registry<T>> registryKey) {
        return new DeferredRegister<>(modId, registryKey);
    }

    @SuppressWarnings("unchecked")
    public <R extends T> RegistrySupplier<R> register(String name, Supplier<? extends R> supplier) {
        Identifier id = Identifier.fromNamespaceAndPath(modId, name);
        RegistrySupplier<R> entry = new RegistrySupplier<>(id.toString());
        entries.put((RegistrySupplier<T>) entry, supplier);
        ids.put((RegistrySupplier<T>) entry, id);
        return entry;
    }

    public void register() {
        if (registered) throw new IllegalStateException("Duplicate register() of " + modId + " entries for " + registryKey);
        registered = true;
        Registry<T> registry = BuiltInRegistries.lookup(registryKey);
        entries.forEach((entry, supplier) -> entry.set(registry.register(ids.get(entry), supplier.get())));
    }
}
