// Stand-in for Architectury API (not served): only what the mod and the stand-in host call.
package dev.architectury.event;

/** Listeners of one event; the invoker calls them all. */
public interface Event<T> {
    T invoker();

    void register(T listener);
}
