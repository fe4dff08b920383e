// Stand-in for JEI (not served): only what the mod and the stand-in host call.
package mezz.jei.library.plugins.vanilla.ingredients;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

public class ItemStackHelper {
    /** The mod shown under the ingredient's name: its item id's namespace. */
    public String getDisplayModId(Object ingredient) {
        return BuiltInRegistries.ITEM.getKey(((ItemStack) ingredient).getItem()).getNamespace();
    }
}
