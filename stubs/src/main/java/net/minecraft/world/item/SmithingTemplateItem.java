// Stand-in for Minecraft 1.21.11 (the game is not served): only what the mod and the stand-in host call.
package net.minecraft.world.item;

public class SmithingTemplateItem extends Item {
    public SmithingTemplateItem(Properties properties) {
        super(properties);
    }

    public static SmithingTemplateItem createArmorTrimTemplate(Item.Properties properties) {
        return new SmithingTemplateItem(properties);
    }
}
