// Stand-in for DataFixerUpper (not served): codecs that really encode to and decode from JSON trees (gson).
package com.mojang.serialization.codecs;

import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

/** One field of a record codec: its name and codec, and how to read it from the record. */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        /**
         * Only a one-field group exists in this stub, while DataFixerUpper's Instance.group takes
         * up to sixteen fields.
         */
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(f1);
        }
    }

    public static final class P1<O, F1> {
        private final RecordCodecBuilder<O, F1> f1;

        P1(RecordCodecBuilder<O, F1> f1) {
            this.f1 = f1;
        }

        public Codec<O> apply(Instance<O> instance, Function<F1, O> constructor) {
            return new Codec<>() {
                @Override
                public JsonElement encode(O value) {
                    JsonObject json = new JsonObject();
                    json.add(f1.field.name(), f1.field.codec().encode(f1.getter.apply(value)));
                    return json;
                }

                @Override
                public O decode(JsonElement json) {
                    JsonElement field = json.getAsJsonObject().get(f1.field.name());
                    // A missing key throws here, while DataFixerUpper returns an error DataResult
                    // instead.
                    if (field == null) throw new IllegalArgumentException("No key " + f1.field.name() + " in " + json);
                    return constructor.apply(f1.field.codec().decode(field));
                }
            };
        }
    }
}
