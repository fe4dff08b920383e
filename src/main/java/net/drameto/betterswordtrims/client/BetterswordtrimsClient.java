/*
 * Client-side setup that passes every item tooltip to ClientEvents.onItemTooltip with only the
 * stack and its line list.
 */
package net.drameto.betterswordtrims.client;

import dev.architectury.event.events.client.ClientTooltipEvent;

import net.drameto.betterswordtrims.event.ClientEvents;

public final class BetterswordtrimsClient {
    /** Client-only init hook. */
    public static void init() {
        ClientTooltipEvent.ITEM.register((stack, lines, context, flag) -> ClientEvents.onItemTooltip(stack, lines));
    }
}
