/*
 * Declares a persistent, network-synchronized data component that stores an item stack's trim as a
 * single ingredient string. The deferred register DATA_COMPONENTS must be registered with the
 * platform before TRIM.get() resolves, so getTrim can only be used after registration has
 * completed. SwordTrimComponent carries two codecs: one for saving, as a map with one "ingredient"
 * field, and one for the network, as a single UTF-8 string. Its value-based equals and hashCode
 * let stacks compare trims by ingredient alone.
 */
package net.drameto.betterswordtrims.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.drameto.betterswordtrims.Betterswordtrims;

import org.jetbrains.annotations.Nullable;

public class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Betterswordtrims.MOD_ID, Registries.DATA_COMPONENT_TYPE);

    public static final RegistrySupplier<DataComponentType<SwordTrimComponent>> TRIM =
            DATA_COMPONENTS.register("trim", () ->
                    DataComponentType.<SwordTrimComponent>builder()
                            .persistent(SwordTrimComponent.CODEC)
                            .networkSynchronized(SwordTrimComponent.STREAM_CODEC)
                            .build()
            );

    @Nullable
    public static SwordTrimComponent getTrim(ItemStack stack) {
        // Yields null when the stack has no trim component, which callers such as the JEI
        // interpreter rely on.
        return stack.get(TRIM.get());
    }

    public static class SwordTrimComponent {
        /**
         * Saved form is an object such as {ingredient: "x"}; decoding passes that string straight
         * to the constructor.
         */
        public static final Codec<SwordTrimComponent> CODEC = RecordCodecBuilder.create(instance ->
                instance.group(
                        Codec.STRING.fieldOf("ingredient").forGetter(c -> c.ingredient)
                ).apply(instance, SwordTrimComponent::new)
        );

        /**
         * Writes only the ingredient string and rebuilds the component from it on the receiving
         * side, mirroring the saved form.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, SwordTrimComponent> STREAM_CODEC =
                StreamCodec.composite(
                        ByteBufCodecs.STRING_UTF8, c -> c.ingredient,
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
         * Equality depends only on the ingredient, so two stacks carrying the same trim string
         * compare as having equal components.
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
