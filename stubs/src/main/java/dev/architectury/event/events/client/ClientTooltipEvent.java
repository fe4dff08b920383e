// Stand-in for Architectury API (not served): only what the mod and the stand-in host call.
package dev.architectury.event.events.client;

import java.util.List;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public interface ClientTooltipEvent {
    Event<Item> ITEM = EventFactory.of(listeners -> (stack, lines, context, flag) -> {
        for (Item listener : listeners) listener.append(stack, lines, context, flag);
    });

    @FunctionalInterface
    interface Item {
        void append(ItemStack stack, List<Component> lines, net.minecraft.world.item.Item.TooltipContext tooltipContext, TooltipFlag flag);
    }
}
