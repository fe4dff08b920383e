/*
 * Smithing template item that builds its own tooltip and fixes its name colour. The tooltip adds a
 * description, a blank line, then "Applies to:" and "Ingredients:" headers, each followed by
 * translated text, all read from translation keys sharing one base key.
 */
package net.drameto.better_sword_trims_neoforge.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class SpikeArmorTrimItem extends Item {
    public SpikeArmorTrimItem(Properties properties) {
        super(properties);
    }

    // 아이템 설명 (툴팁)
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltipAdder, TooltipFlag tooltipFlag) {
        // Every tooltip translation key is this base plus a suffix such as ".desc", so the lang
        // file must define each suffixed key.
        String key = "item.better_sword_trims_neoforge.spike_armor_trim_smithing_template";

        // 1. 기본 설명 (회색)
        tooltipAdder.accept(Component.translatable(key + ".desc").withStyle(ChatFormatting.GRAY));

        // 2. 빈 줄
        tooltipAdder.accept(Component.empty());

        // 3. 적용 대상 안내
        tooltipAdder.accept(Component.literal("Applies to:").withStyle(ChatFormatting.GRAY));
        tooltipAdder.accept(Component.translatable(key + ".applies_to").withStyle(ChatFormatting.BLUE));

        // 4. 재료 안내
        tooltipAdder.accept(Component.literal("Ingredients:").withStyle(ChatFormatting.GRAY));
        tooltipAdder.accept(Component.translatable(key + ".ingredients").withStyle(ChatFormatting.BLUE));

        // Called last, so any lines the base class adds appear after the custom ones.
        super.appendHoverText(stack, context, tooltipDisplay, tooltipAdder, tooltipFlag);
    }

    // 아이템 이름을 흰색으로 고정
    public Component getName(ItemStack stack) {
        // Uses the same base key as the tooltip, styled white for every stack.
        return Component.translatable("item.better_sword_trims_neoforge.spike_armor_trim_smithing_template")
                .withStyle(ChatFormatting.WHITE);
    }
}
