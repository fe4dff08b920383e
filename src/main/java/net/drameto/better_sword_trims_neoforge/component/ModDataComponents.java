/*
 * Defines and registers the trim data component, which stores a trim ingredient id as a single
 * string on an item stack. The same value has a persistent codec for saving and a stream codec for
 * syncing to clients. Value-based equality lets stacks with the same ingredient carry equal
 * components.
 */
package net.drameto.better_sword_trims_neoforge.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.drameto.better_sword_trims_neoforge.Better_sword_trims_neoforge;

public class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, Better_sword_trims_neoforge.MOD_ID);

    /**
     * Registered under the id trim; persistent plus networkSynchronized means the value is both
     * saved with the stack and sent to clients.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<SwordTrimComponent>> TRIM =
            DATA_COMPONENTS.register("trim", () -> DataComponentType.<SwordTrimComponent>builder()
                    .persistent(SwordTrimComponent.CODEC)
                    .networkSynchronized(SwordTrimComponent.STREAM_CODEC)
                    .build());

    public static class SwordTrimComponent {
        /**
         * Saved form is an object with one ingredient field, e.g. {"ingredient":
         * "minecraft:emerald"}.
         */
        public static final Codec<SwordTrimComponent> CODEC = RecordCodecBuilder.create(instance ->
                instance.group(
                        Codec.STRING.fieldOf("ingredient").forGetter(c -> c.ingredient)
                ).apply(instance, SwordTrimComponent::new)
        );

        /**
         * Network form is the ingredient written as a single UTF-8 string, rebuilt through the
         * same constructor.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, SwordTrimComponent> STREAM_CODEC =
                StreamCodec.composite(
                        ByteBufCodecs.STRING_UTF8,
                        c -> c.ingredient,
                        SwordTrimComponent::new
                );

        private final String ingredient;

        public SwordTrimComponent(String ingredient) {
            this.ingredient = ingredient;
        }

        public String getIngredient() {
            return ingredient;
        }

        /**
         * Equality and hash depend only on the ingredient string, so two separately built
         * components for the same material compare equal; ingredient must be non-null because both
         * methods dereference it.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj instanceof SwordTrimComponent other) {
                return this.ingredient.equals(other.ingredient);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return ingredient.hashCode();
        }
    }
}
