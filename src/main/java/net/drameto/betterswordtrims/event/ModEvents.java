package net.drameto.betterswordtrims.event;

import dev.architectury.event.events.common.CommandRegistrationEvent;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.drameto.betterswordtrims.Betterswordtrims;
import net.drameto.betterswordtrims.command.ReloadCommand;
import net.drameto.betterswordtrims.component.ModDataComponents;
import net.drameto.betterswordtrims.util.TrimEffectHelper;
import net.drameto.nightlib.api.ProfiledSection;

public class ModEvents {

    /**
     * Register all event handlers for the Architectury API.
     */
    public static void register() {
        // Register command event handler
        CommandRegistrationEvent.EVENT.register((dispatcher, registry, selection) -> {
            // This runs on every command registration event, so the command is registered again on
            // each new dispatcher.
            ReloadCommand.register(dispatcher);
        });
    }

    /**
     * Handle living damage event.
     */
    public static void onLivingDamage(LivingEntity victim, DamageSource source) {
        // Apply custom sword trim effects when a living entity is damaged
        if (source.getDirectEntity() instanceof LivingEntity attacker) {
            // Only hits whose direct entity is living get this far. A projectile is its own direct
            // entity, so ranged hits apply no trim effect. The weapon is whatever the attacker
            // holds in the main hand.
            ItemStack weapon = attacker.getMainHandItem();
            if (!weapon.isEmpty() && weapon.getItem().toString().contains("sword")) {
                // Check if the sword carries trim data
                if (ModDataComponents.getTrim(weapon) != null) {
                    // A RuntimeException from an effect is reported and logged, not rethrown, so
                    // damage handling carries on. Other throwables still propagate.
                    try (ProfiledSection ignored = Betterswordtrims.PROFILER.start("trim_effects")) {
                        TrimEffectHelper.applyTrimEffect(weapon, victim, attacker);
                    } catch (RuntimeException e) {
                        Betterswordtrims.PROFILER.reportError("trim_effects", e);
                        Betterswordtrims.LOGGER.error("Failed to apply sword trim effect", e);
                    }
                }
            }
        }
    }

    /**
     * Handle living experience drop event.
     */
    public static int onLivingExperienceDrop(LivingEntity killedEntity, int originalExperience) {
        // The profiled section closes even if the bonus calculation throws. Nothing is caught
        // here.
        try (ProfiledSection ignored = Betterswordtrims.PROFILER.start("experience")) {
            // Apply experience bonus based on entity tags
            return applyExperienceBonus(killedEntity, originalExperience);
        }
    }

    /**
     * Apply experience bonus based on entity tags.
     */
    private static int applyExperienceBonus(LivingEntity killedEntity, int originalExperience) {
        int newExperience = originalExperience;

        Set<String> tags = killedEntity.entityTags();

        // Check if it was killed by quartz sword (tag indicates double XP)
        if (tags.contains(TrimEffectHelper.QUARTZ_KILL_TAG)) {
            // Doubling uses the original amount and happens before the extras, which are added
            // undoubled. For example, base 10 with the quartz tag and an extra tag of 5 gives 25.
            newExperience = originalExperience * 2; // Double the experience

            // Remove the tag after processing
            killedEntity.removeTag(TrimEffectHelper.QUARTZ_KILL_TAG);
        }

        // Collect all tags that start with EXTRA_XP_TAG_PREFIX
        Set<String> tagsCopy = new HashSet<>(tags);
        // The loop iterates over a copy because removeTag is called inside it.
        for (String tag : tagsCopy) {
            if (tag.startsWith(TrimEffectHelper.EXTRA_XP_TAG_PREFIX)) {
                try {
                    // Extract the XP value from the tag
                    String xpValueStr = tag.substring(TrimEffectHelper.EXTRA_XP_TAG_PREFIX.length());
                    // A negative suffix lowers the total. An unparsable suffix adds nothing, and
                    // the tag is removed in both cases.
                    int extraXP = Integer.parseInt(xpValueStr);
                    newExperience += extraXP;
                } catch (NumberFormatException e) {
                    // If tag parsing fails, continue to next tag
                }

                // Remove the tag after processing
                killedEntity.removeTag(tag);
            }
        }

        // The sum is not clamped, and int overflow wraps.
        return newExperience;
    }
}
