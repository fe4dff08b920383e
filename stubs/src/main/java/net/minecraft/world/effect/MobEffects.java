// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> SLOWNESS = Holder.direct(new MobEffect("slowness"));
    public static final Holder<MobEffect> GLOWING = Holder.direct(new MobEffect("glowing"));
    public static final Holder<MobEffect> LEVITATION = Holder.direct(new MobEffect("levitation"));

    private MobEffects() {}
}
