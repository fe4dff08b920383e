/*
 * Plugs into JEI so that each item in SwordTrimHelper.SWORDS is split into subtypes by its trim.
 * registerItemSubtypes attaches one shared interpreter to every listed sword. The interpreter
 * reads the trim component from a stack and returns its ingredient string as the subtype key. JEI
 * therefore groups stacks by that string, and two trims with equal ingredient strings fall into
 * one entry.
 */
package net.drameto.betterswordtrims.compat.jei;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.ingredients.subtypes.ISubtypeInterpreter;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.registration.ISubtypeRegistration;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.drameto.betterswordtrims.Betterswordtrims;
import net.drameto.betterswordtrims.component.ModDataComponents;
import net.drameto.betterswordtrims.util.SwordTrimHelper;

import org.jetbrains.annotations.Nullable;

/**
 * JEI integration. Each sword's trim ingredient is registered as subtype data,
 * so trimmed swords show up as distinct entries instead of a single generic one.
 */
@JeiPlugin
public final class BetterSwordTrimsJeiPlugin implements IModPlugin {

    /**
     * Stacks without a trim give null, which JEI reads as no subtype data, so an untrimmed sword
     * stays under its base entry.
     */
    private static final ISubtypeInterpreter<ItemStack> TRIM_INTERPRETER = new ISubtypeInterpreter<>() {
        @Override
        public @Nullable Object getSubtypeData(ItemStack stack, UidContext context) {
            ModDataComponents.SwordTrimComponent trim = ModDataComponents.getTrim(stack);
            return trim == null ? null : trim.getIngredient();
        }
    };

    @Override
    public Identifier getPluginUid() {
        // Combines the mod id namespace with the path jei_plugin to give JEI a unique key for this
        // plugin.
        return Identifier.fromNamespaceAndPath(Betterswordtrims.MOD_ID, "jei_plugin");
    }

    @Override
    public void registerItemSubtypes(ISubtypeRegistration registration) {
        for (Item sword : SwordTrimHelper.SWORDS) {
            registration.registerSubtypeInterpreter(sword, TRIM_INTERPRETER);
        }
    }
}
