// Stand-in for Architectury API (not served): only what the mod and the stand-in host call.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

/** An entry that a DeferredRegister will register; empty until then. */
public final class RegistrySupplier<T> implements Supplier<T> {
    private final String id;
    private T value;

    RegistrySupplier(String id) {
        this.id = id;
    }

    void set(T value) { this.value = value; }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }
}
