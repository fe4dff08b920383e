/*
 * Hooks three game events for sword trims. It registers the reload command, applies the attacker's
 * sword trim effect after damage lands, and settles bonus experience when an entity drops XP by
 * consuming marker tags left on that entity.
 */
package net.drameto.better_sword_trims_neoforge.event;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.drameto.better_sword_trims_neoforge.command.ReloadCommand;
import net.drameto.better_sword_trims_neoforge.util.TrimEffectHelper;

public class ModEvents {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        ReloadCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent.Post event) {
        // 피해 적용 후 공격자의 검에 붙은 트림 효과 적용
        if (event.getSource().getDirectEntity() instanceof LivingEntity attacker) {
            ItemStack weapon = attacker.getMainHandItem();

            // Same id-substring test as the tooltip handler: empty hands and non-sword items apply
            // no trim effect.
            if (weapon.isEmpty() || !weapon.getItem().toString().contains("sword")) {
                return;
            }

            TrimEffectHelper.applyTrimEffect(weapon, event.getEntity(), attacker);
        }
    }

    @SubscribeEvent
    public static void onLivingExperienceDrop(LivingExperienceDropEvent event) {
        LivingEntity entity = event.getEntity();
        int originalXp = event.getDroppedExperience();
        int finalXp = originalXp;

        Set<String> tags = entity.entityTags();

        // Doubling happens before the flat bonuses, e.g. 5 XP with quartz_kill and extra_xp_3
        // gives 5*2+3 = 13.
        if (tags.contains("better_sword_trims_neoforge:quartz_kill")) {
            finalXp = originalXp * 2;
            entity.removeTag("better_sword_trims_neoforge:quartz_kill");
        }

        String prefix = "better_sword_trims_neoforge:extra_xp_";
        // Iterates a copy so removing tags inside the loop does not alter the set being walked.
        for (String tag : new HashSet<>(tags)) {
            if (tag.startsWith(prefix)) {
                String num = tag.substring(prefix.length());
                try {
                    int add = Integer.parseInt(num);
                    finalXp += add;
                } catch (NumberFormatException ignored) {}
                // Each bonus tag is consumed, so it cannot add XP again on a later drop event.
                entity.removeTag(tag);
            }
        }

        event.setDroppedExperience(finalXp);
    }
}
