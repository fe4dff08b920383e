// Stand-in for JEI (not served): only what the mod and the stand-in host call.
package mezz.jei.api.ingredients.subtypes;

/** Tells apart the ingredients of one item: equal data, same subtype; null, no subtype. */
public interface ISubtypeInterpreter<T> {
    Object getSubtypeData(T ingredient, UidContext context);
}
