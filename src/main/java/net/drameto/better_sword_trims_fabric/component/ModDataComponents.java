/*
 * Registers a data component type that holds one ingredient string, saved to disk through a map
 * codec and synchronized to clients through a stream codec.
 */
package net.drameto.better_sword_trims_fabric.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.drameto.better_sword_trims_fabric.Better_sword_trims_fabric;

public class ModDataComponents {
	/**
	 * Registration runs in the static initializer, so it happens the first time this class loads,
	 * such as when initialize() is called.
	 */
	public static final DataComponentType<SwordTrimComponent> TRIM = Registry.register(
		BuiltInRegistries.DATA_COMPONENT_TYPE,
		Better_sword_trims_fabric.id("trim"),
		DataComponentType.<SwordTrimComponent>builder()
			.persistent(SwordTrimComponent.CODEC)
			.networkSynchronized(SwordTrimComponent.STREAM_CODEC)
			.build()
	);

	// Used to trigger class load/initialization
	public static void initialize() {
		// No-op method to ensure class is loaded
	}

	public record SwordTrimComponent(String ingredient) {
		/**
		 * Encodes as a map with one string field named ingredient; decoding fails if that field is
		 * missing or is not a string.
		 */
		public static final Codec<SwordTrimComponent> CODEC = RecordCodecBuilder.create(instance ->
			instance.group(Codec.STRING.fieldOf("ingredient").forGetter(SwordTrimComponent::ingredient)).apply(instance, SwordTrimComponent::new)
		);

		/**
		 * Writes the ingredient as a UTF-8 string and reads it back into a new record.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, SwordTrimComponent> STREAM_CODEC =
			StreamCodec.composite(
				ByteBufCodecs.STRING_UTF8,
				SwordTrimComponent::ingredient,
				SwordTrimComponent::new
			);

		/**
		 * Returns the same value as the record's ingredient() accessor.
		 */
		public String getIngredient() {
			return ingredient;
		}

	}
}
