// Stand-in for DataFixerUpper (not served): codecs that really encode to and decode from JSON trees (gson).
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {
        @Override
        public JsonElement encode(String value) { return new JsonPrimitive(value); }

        // Objects throw here; DataFixerUpper returns an error DataResult.
        @Override
        public String decode(JsonElement json) { return json.getAsString(); }
    };

    JsonElement encode(A value);

    A decode(JsonElement json);

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
}
