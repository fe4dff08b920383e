// Stand-in for Architectury API (not served): only what the mod and the stand-in host call.
package dev.architectury.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class EventFactory {
    /** An event whose invoker is made from the list of its listeners. */
    public static <T> Event<T> of(Function<List<T>, T> function) {
        List<T> listeners = new CopyOnWriteArrayList<>();
        T invoker = function.apply(listeners);
        return new Event<>() {
            @Override
            public T invoker() { return invoker; }

            @Override
            public void register(T listener) { listeners.add(listener); }
        };
    }

    private EventFactory() {}
}
