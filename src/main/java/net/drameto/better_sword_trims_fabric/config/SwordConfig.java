/*
 * Holds per-sword settings as public mutable fields with defaults, grouping effect values into
 * small nested holder classes.
 */
package net.drameto.better_sword_trims_fabric.config;

public class SwordConfig {
    public double durabilityMultiplier = 1.0;
    public int experience = 0;
    /**
     * Each holder field starts as its own new instance, so it is non-null by default and never
     * shared between SwordConfig objects.
     */
    public EffectAmount slowness = new EffectAmount();
    public EffectAmount levitation = new EffectAmount();
    public DurationOnly highlights = new DurationOnly();
    public AreaDamage areaDamage = new AreaDamage();
    /**
     * The holders are static, so they can be built without a SwordConfig.
     */
    public static class EffectAmount {
        public double durationSeconds = 0.0;
        public int amplifier = 0;
    }
    public static class DurationOnly {
        public double durationSeconds = 0.0;
    }
    public static class AreaDamage {
        public double amount = 0.0;
    }
}
