/*
 * Has a fresh player attack a zombie with a trimmed sword and inspects the result. Emerald gives
 * levitation, redstone slowness, quartz kill tags, lapis glowing on nearby mobs of the same type,
 * and crying obsidian damage to the mobs around. Each hit moves 1000 blocks further along x, so
 * effects from one case cannot reach another case's mobs. After each test the config is deleted
 * and reloaded, restoring the defaults.
 */
package net.drameto.betterswordtrims;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Set;

import net.drameto.betterswordtrims.config.ConfigManager;
import net.drameto.betterswordtrims.util.TrimEffectHelper;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The trim effects on hit (hooked after the damage is taken) and the quartz kill experience. */
class TrimEffectsTest extends BootedGame {
    /**
     * Grows across all tests; a test that places extra mobs uses nextSpot + 1000 to put them
     * beside the zombie the next hit call will spawn.
     */
    private static double nextSpot;

    @BeforeAll
    static void start() throws Exception {
        boot("fabric");
    }

    @AfterEach
    void defaultConfig() throws Exception {
        Files.deleteIfExists(CONFIG);
        ConfigManager.load();
    }

    /** A zombie far from the ones of other cases, hit by a player holding the trimmed sword. */
    private static Mob hit(Item sword, String material) {
        nextSpot += 1000;
        Mob target = spawn(EntityType.ZOMBIE, nextSpot, 0);
        // A new player is created for each hit and attacks once.
        playerHolding(trimmed(sword, material)).attack(target);
        return target;
    }

    private static void assertEffect(Holder<MobEffect> effect, int duration, int amplifier, LivingEntity entity) {
        MobEffectInstance instance = entity.getEffect(effect);
        // Durations are in ticks, 20 to a second.
        assertEquals(duration, instance.getDuration());
        assertEquals(amplifier, instance.getAmplifier());
    }

    @Test
    void eachTrimAppliesItsEffect() {
        // The default 4.0 seconds is 80 ticks, with amplifier 1.
        assertEffect(MobEffects.LEVITATION, 80, 1, hit(Items.DIAMOND_SWORD, "minecraft:emerald"));
        // The default 5.0 seconds is 100 ticks.
        assertEffect(MobEffects.SLOWNESS, 100, 1, hit(Items.DIAMOND_SWORD, "minecraft:redstone"));
        // The extra-experience tag carries the default Experience of 5 after its prefix.
        assertEquals(Set.of(TrimEffectHelper.QUARTZ_KILL_TAG, TrimEffectHelper.EXTRA_XP_TAG_PREFIX + 5),
                hit(Items.DIAMOND_SWORD, "minecraft:quartz").entityTags());
    }

    @Test
    void lapisHighlightsTheSameMobsNearby() {
        // Placed before hit moves nextSpot, so the target zombie lands at this x; near is 20
        // blocks away and far is 40.
        Mob near = spawn(EntityType.ZOMBIE, nextSpot + 1000 + 20, 0);
        Mob far = spawn(EntityType.ZOMBIE, nextSpot + 1000 + 40, 0);
        Mob other = spawn(EntityType.SKELETON, nextSpot + 1000 + 5, 0);

        // The default 45 seconds is 900 ticks, with amplifier 0.
        assertEffect(MobEffects.GLOWING, 900, 0, hit(Items.DIAMOND_SWORD, "minecraft:lapis_lazuli"));
        assertEffect(MobEffects.GLOWING, 900, 0, near);
        assertNull(far.getEffect(MobEffects.GLOWING));
        // The skeleton is only 5 blocks away but is not a zombie, so it is not highlighted.
        assertNull(other.getEffect(MobEffects.GLOWING));
    }

    @Test
    void cryingObsidianDamagesTheOthersAroundOnce() {
        Mob first = spawn(EntityType.ZOMBIE, nextSpot + 1000 + 1.5, 0);
        Mob second = spawn(EntityType.ZOMBIE, nextSpot + 1000 + 2.5, 0);

        hit(Items.DIAMOND_SWORD, "minecraft:crying_obsidian");

        // Zombies start with 20 health, and the default 3.0 is taken once each, not twice.
        assertEquals(20f - 3f, first.getHealth());
        assertEquals(20f - 3f, second.getHealth());
    }

    @Test
    void cryingObsidianWithNoAmountScalesTheAttackWithDistance() throws Exception {
        // An amount of 0 switches to damage scaled from the attack and the distance.
        writeConfig("[swords.diamond_weeping_obsidian]\nAreaDamage = { amount = 0 }\n");
        Mob neighbour = spawn(EntityType.ZOMBIE, nextSpot + 1000 + 2, 0);

        hit(Items.DIAMOND_SWORD, "minecraft:crying_obsidian");

        float attack = 1f; // the player's attack damage attribute
        // The neighbour is 2 blocks away: 1 * (1 - (2/3) * 0.5) * 0.5 = 1/3, so about 19.667
        // health remains.
        assertEquals(20f - attack * (1f - (2f / 3f) * 0.5f) * 0.5f, neighbour.getHealth(), 1e-5);
    }

    @Test
    void swordTableChangesThatSwordOnly() throws Exception {
        writeConfig("[swords.diamond_emerald]\nLevitation = { duration = 10, amplifier = 3 }\n");

        // 10 seconds is 200 ticks for the diamond sword only, while the iron sword keeps the
        // default 80 ticks and amplifier 1.
        assertEffect(MobEffects.LEVITATION, 200, 3, hit(Items.DIAMOND_SWORD, "minecraft:emerald"));
        assertEffect(MobEffects.LEVITATION, 80, 1, hit(Items.IRON_SWORD, "minecraft:emerald"));
    }

    @Test
    void quartzKillGivesDoubleExperiencePlusTheExtra() {
        Mob tagged = hit(Items.DIAMOND_SWORD, "minecraft:quartz");
        Player killer = playerHolding(new ItemStack(Items.DIAMOND_SWORD));
        // 100 damage kills the zombie, and the killer's sword is untrimmed, so any extra
        // experience comes from the tags alone.
        tagged.hurt(game.level.damageSources().playerAttack(killer), 100f);
        // nextSpot + 500 lies halfway between the spots, away from the orbs of other kills.
        Mob untagged = spawn(EntityType.ZOMBIE, nextSpot + 500, 0);
        untagged.hurt(game.level.damageSources().playerAttack(killer), 100f);

        // The zombie's base 5 doubled plus the 5 extra from its tag gives 2 * 5 + 5 = 15.
        assertEquals(2 * 5 + 5, experienceDroppedAt(tagged));
        // The tags are gone once the kill has been handled.
        assertTrue(tagged.entityTags().isEmpty());
        assertEquals(5, experienceDroppedAt(untagged));
    }

    private static int experienceDroppedAt(Mob mob) {
        // Sums the values of the orbs inside the dead mob's bounding box.
        return game.level.getEntitiesOfClass(ExperienceOrb.class, mob.getBoundingBox(), orb -> true)
                .stream().mapToInt(ExperienceOrb::getValue).sum();
    }
}
