/*
 * Post-processes smithing trim output for the four vanilla swords when the template is the mod's
 * spike template, storing the addition's material in the mod's trim component. The base's previous
 * trim drives durability. Replacing copper with another material divides the base's max by the
 * configured copper multiplier, while adding copper to a sword without it multiplies the result's
 * max. Both paths keep the damage fraction. The trim is written before the copper bonus step, and
 * the model is synced last from the same material string.
 */
package net.drameto.better_sword_trims_neoforge.mixin;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.item.crafting.SmithingTrimRecipe;
import net.drameto.better_sword_trims_neoforge.component.ModDataComponents;
import net.drameto.better_sword_trims_neoforge.config.ConfigManager;
import net.drameto.better_sword_trims_neoforge.config.SwordConfig;
import net.drameto.better_sword_trims_neoforge.swords.ModItems;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SmithingTrimRecipe.class)
public class SmithingTrimRecipeMixin {

	/**
	 * Injected at RETURN, so the vanilla result is mutated in place rather than rebuilt.
	 */
	@Inject(method = "assemble(Lnet/minecraft/world/item/crafting/SmithingRecipeInput;)Lnet/minecraft/world/item/ItemStack;", at = @At("RETURN"))
	private void onAssemble(SmithingRecipeInput input, CallbackInfoReturnable<ItemStack> cir) {
		ItemStack result = cir.getReturnValue();
		ItemStack template = input.template();
		ItemStack addition = input.addition();
		ItemStack base = input.base();

		if (result.isEmpty() || !isSword(result)) {
			return;
		}

		// Any other template, such as the vanilla armor trims, leaves the vanilla result
		// unchanged.
		if (template.isEmpty() || !template.is(ModItems.SPIKE_ARMOR_TRIM_SMITHING_TEMPLATE.get())) {
			return;
		}

		// An addition outside the six supported materials aborts here, before any component or
		// durability change.
		String trimMaterial = getTrimMaterialFromItem(addition);
		if (trimMaterial == null) {
			return;
		}

		// 기존 구리 재료 확인
		ModDataComponents.SwordTrimComponent oldTrim = base.get(ModDataComponents.TRIM.get());
		String swordType = getSwordType(result);

		// 기존에 구리가 있고, 새로운 재료가 구리가 아니면 → 구리 제거
		boolean wasCopper = oldTrim != null && "minecraft:copper_ingot".equals(oldTrim.getIngredient());
		// Copper over copper counts as neither removal nor addition, so durability stays as the
		// result already carries it.
		boolean removingCopper = wasCopper && !"minecraft:copper_ingot".equals(trimMaterial);

		if (removingCopper && swordType != null) {
			String configKey = swordType + "_copper";
			SwordConfig cfg = ConfigManager.getConfig(configKey);

			// 구리 강화 전 내구도로 복원
			int baseMaxDurability = base.getMaxDamage();
			// A base max of 2341 with multiplier 1.5 restores 1560, because the int cast truncates
			// 1560.67.
			int originalDurability = (int) (baseMaxDurability / cfg.durabilityMultiplier);

			int baseDamage = base.getDamageValue();
			// Damage is scaled by the base's ratio; for example, 468 of 2341 (about 0.2) becomes
			// 312 of 1560.
			float damageRatio = baseMaxDurability > 0 ? (float) baseDamage / baseMaxDurability : 0;

			result.set(DataComponents.MAX_DAMAGE, originalDurability);
			result.setDamageValue((int) (originalDurability * damageRatio));
		}

		// 새로운 trim 설정
		ModDataComponents.SwordTrimComponent trimComponent =
				new ModDataComponents.SwordTrimComponent(trimMaterial);

		// Overwrites whatever trim the result had, so a new material replaces the old one rather
		// than stacking.
		result.set(ModDataComponents.TRIM.get(), trimComponent);

		// 구리를 새로 추가하는 경우 → 내구도 배율 적용
		boolean addingCopper = trimMaterial.equals("minecraft:copper_ingot");

		// The !wasCopper check stops the multiplier from compounding when copper is applied again
		// over copper.
		if (addingCopper && !wasCopper && swordType != null) {
			String configKey = swordType + "_copper";
			SwordConfig cfg = ConfigManager.getConfig(configKey);

			int currentDurability = result.getMaxDamage();
			// Multiplies the result's current max; for example, 1561 × 1.5 gives 2341, truncated
			// to an int.
			int newMaxDurability = (int) (currentDurability * cfg.durabilityMultiplier);

			int currentDamage = result.getDamageValue();
			// The same fraction is reapplied to the new max, so a half-worn sword stays half-worn.
			float damageRatio = currentDurability > 0 ? (float) currentDamage / currentDurability : 0;

			result.set(DataComponents.MAX_DAMAGE, newMaxDurability);
			result.setDamageValue((int) (newMaxDurability * damageRatio));
		}

		// Runs after the durability steps, with trimMaterial non-null and the sword type known, so
		// a model id is set for each of the six materials.
		syncItemModel(result, trimMaterial);
	}

	@Unique
	private boolean isSword(ItemStack stack) {
		return stack.getItem() == Items.IRON_SWORD ||
				stack.getItem() == Items.GOLDEN_SWORD ||
				stack.getItem() == Items.DIAMOND_SWORD ||
				stack.getItem() == Items.NETHERITE_SWORD;
	}

	@Unique
	private String getTrimMaterialFromItem(ItemStack item) {
		if (item.isEmpty()) return null;
		// Returns the identifier strings that getTrimSuffix and the copper checks compare against,
		// so the spellings must stay in step.
		if (item.is(Items.COPPER_INGOT)) return "minecraft:copper_ingot";
		if (item.is(Items.EMERALD)) return "minecraft:emerald";
		if (item.is(Items.LAPIS_LAZULI)) return "minecraft:lapis_lazuli";
		if (item.is(Items.QUARTZ)) return "minecraft:quartz";
		if (item.is(Items.REDSTONE)) return "minecraft:redstone";
		if (item.is(Items.CRYING_OBSIDIAN)) return "minecraft:crying_obsidian";
		return null;
	}

	@Unique
	private String getSwordType(ItemStack stack) {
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
			stack.set(DataComponents.ITEM_MODEL,
					Identifier.fromNamespaceAndPath("better_sword_trims_neoforge",
							swordType + "_sword_" + trimSuffix));
		} else {
			stack.remove(DataComponents.ITEM_MODEL);
		}
	}

	@Unique
	private String getTrimSuffix(String trimMaterial) {
		// Must cover every material getTrimMaterialFromItem can return; an unlisted one falls to
		// null and removes the model.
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
