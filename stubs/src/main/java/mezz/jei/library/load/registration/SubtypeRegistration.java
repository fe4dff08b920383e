// Stand-in for JEI (not served): only what the mod and the stand-in host call.
package mezz.jei.library.load.registration;

import java.util.HashMap;
import java.util.Map;

import mezz.jei.api.ingredients.subtypes.ISubtypeInterpreter;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.registration.ISubtypeRegistration;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The subtype interpreters that the plugins registered, one per item. */
public class SubtypeRegistration implements ISubtypeRegistration {
    private final Map<Item, ISubtypeInterpreter<ItemStack>> interpreters = new HashMap<>();

    @Override
    public void registerSubtypeInterpreter(Item item, ISubtypeInterpreter<ItemStack> interpreter) {
        if (interpreters.putIfAbsent(item, interpreter) != null) {
            throw new IllegalArgumentException("An interpreter is already registered for " + item);
        }
    }

    /** The stack's subtype data, or null when its item has no interpreter or the stack no subtype. */
    public Object getSubtypeData(ItemStack stack, UidContext context) {
        ISubtypeInterpreter<ItemStack> interpreter = interpreters.get(stack.getItem());
        return interpreter == null ? null : interpreter.getSubtypeData(stack, context);
    }
}
