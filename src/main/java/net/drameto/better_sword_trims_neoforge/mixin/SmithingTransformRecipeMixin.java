/*
 * Adjusts the sword built by a smithing transform recipe after vanilla assembly so its copper
 * durability bonus and item model match the trim it ends up with. The base's trim is compared with
 * the result's: if copper was on the base but is not on the result, max durability is divided back
 * by the configured copper multiplier. If the result has copper that the base lacked, or the sword
 * item changed, the multiplier is applied to the item's default durability. Both paths keep the
 * damage fraction, and the item model is then set from the final trim or removed.
 */
package net.drameto.better_sword_trims_neoforge.mixin;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;
import net.drameto.better_sword_trims_neoforge.component.ModDataComponents;
import net.drameto.better_sword_trims_neoforge.config.ConfigManager;
import net.drameto.better_sword_trims_neoforge.config.SwordConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SmithingTransformRecipe.class)
public class SmithingTransformRecipeMixin {

	/**
	 * Runs at RETURN and edits the stack object vanilla is about to return, so every change below
	 * lands in the recipe output without replacing it.
	 */
	@Inject(method = "assemble(Lnet/minecraft/world/item/crafting/SmithingRecipeInput;)Lnet/minecraft/world/item/ItemStack;", at = @At("RETURN"))
	private void onAssemble(SmithingRecipeInput input, CallbackInfoReturnable<ItemStack> cir) {
		ItemStack result = cir.getReturnValue();
		ItemStack base = input.base();

		// 결과가 비어 있지 않은 검일 때만 처리
		if (result.isEmpty() || !isSword(result)) {
			return;
		}

		// Trim before and after are read separately because the two branches below depend on which
		// side carries copper.
		ModDataComponents.SwordTrimComponent oldTrim = base.get(ModDataComponents.TRIM.get());
		ModDataComponents.SwordTrimComponent newTrim = result.get(ModDataComponents.TRIM.get());

		// 구리가 제거된 경우: 구리 강화 전 내구도로 복원
		if (oldTrim != null && "minecraft:copper_ingot".equals(oldTrim.getIngredient()) &&
				(newTrim == null || !"minecraft:copper_ingot".equals(newTrim.getIngredient()))) {

			String swordType = getSwordType(result);
			if (swordType != null) {
				String configKey = swordType + "_copper";
				SwordConfig cfg = ConfigManager.getConfig(configKey);

				int baseMaxDurability = base.getMaxDamage();
				// Undoes the bonus from the base's boosted max: a base of 3000 with multiplier 1.5
				// gives 2000, and the int cast truncates any fraction.
				int originalDurability = (int) (baseMaxDurability / cfg.durabilityMultiplier);

				// 손상 비율 유지
				int baseDamage = base.getDamageValue();
				// A base with 750 damage out of 3000 gives a ratio of 0.25, so the restored sword
				// gets 500 damage out of 2000; a zero max avoids dividing by zero.
				float damageRatio = baseMaxDurability > 0 ? (float) baseDamage / baseMaxDurability : 0;

				result.set(DataComponents.MAX_DAMAGE, originalDurability);
				result.setDamageValue((int) (originalDurability * damageRatio));
			}
		}
		// 구리가 추가되거나 구리 검이 다른 검으로 바뀐 경우: 내구도 배율 적용
		else if (newTrim != null && "minecraft:copper_ingot".equals(newTrim.getIngredient()) &&
				(oldTrim == null || !"minecraft:copper_ingot".equals(oldTrim.getIngredient()) || base.getItem() != result.getItem())) {

			String swordType = getSwordType(result);
			if (swordType != null) {
				String configKey = swordType + "_copper";
				SwordConfig cfg = ConfigManager.getConfig(configKey);

				int currentDurability = result.getMaxDamage();
				// Multiplies the item's default MAX_DAMAGE rather than the current one, so a max
				// already boosted on the base is not boosted twice; for example, 2031 × 1.5 gives
				// 3046.
				int newMaxDurability = (int) (result.getPrototype().getOrDefault(DataComponents.MAX_DAMAGE, currentDurability) * cfg.durabilityMultiplier);

				// 손상 비율 유지
				int currentDamage = result.getDamageValue();
				// The ratio uses the result's current max, which may still be the base's boosted
				// value, so wear carries over proportionally.
				float damageRatio = currentDurability > 0 ? (float) currentDamage / currentDurability : 0;

				result.set(DataComponents.MAX_DAMAGE, newMaxDurability);
				result.setDamageValue((int) (newMaxDurability * damageRatio));
			}
		}

		// 남아 있는 trim에 맞춰 모델 동기화
		ModDataComponents.SwordTrimComponent finalTrim = result.get(ModDataComponents.TRIM.get());
		// Syncs after both branches so the model follows the trim actually left on the result;
		// with no trim, a model carried over from the base is cleared.
		if (finalTrim != null) {
			syncItemModel(result, finalTrim.getIngredient());
		} else {
			result.remove(DataComponents.ITEM_MODEL);
		}
	}

	@Unique
	private boolean isSword(ItemStack stack) {
		// Only these four vanilla swords are handled; every other result passes through untouched.
		return stack.getItem() == Items.IRON_SWORD ||
				stack.getItem() == Items.GOLDEN_SWORD ||
				stack.getItem() == Items.DIAMOND_SWORD ||
				stack.getItem() == Items.NETHERITE_SWORD;
	}

	@Unique
	private String getSwordType(ItemStack stack) {
		// The returned prefix serves both as the config key stem and as the model path stem.
		if (stack.getItem() == Items.NETHERITE_SWORD) return "netherite";
		if (stack.getItem() == Items.DIAMOND_SWORD) return "diamond";
		if (stack.getItem() == Items.GOLDEN_SWORD) return "golden";
		if (stack.getItem() == Items.IRON_SWORD) return "iron";
		return null;
	}

	@Unique
	private void syncItemModel(ItemStack stack, String trimMaterial) {
		String swordType = getSwordType(stack);
		String trimSuffix = getTrimSuffix(trimMaterial);

		if (swordType != null && trimSuffix != null) {
			// Diamond plus crying obsidian yields
			// better_sword_trims_neoforge:diamond_sword_weeping_obsidian.
			stack.set(DataComponents.ITEM_MODEL,
					Identifier.fromNamespaceAndPath("better_sword_trims_neoforge",
							swordType + "_sword_" + trimSuffix));
		} else {
			stack.remove(DataComponents.ITEM_MODEL);
		}
	}

	@Unique
	private String getTrimSuffix(String trimMaterial) {
		// An unmapped ingredient returns null, which makes syncItemModel drop the model instead of
		// pointing at a missing one.
		return switch (trimMaterial) {
			case "minecraft:copper_ingot" -> "copper";
			case "minecraft:quartz" -> "quartz";
			case "minecraft:emerald" -> "emerald";
			case "minecraft:lapis_lazuli" -> "lapis";
			case "minecraft:redstone" -> "redstone";
			case "minecraft:crying_obsidian" -> "weeping_obsidian";
			default -> null;
		};
	}
}
