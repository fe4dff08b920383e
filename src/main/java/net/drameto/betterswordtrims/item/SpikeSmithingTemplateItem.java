/*
 * Builds a smithing template item whose title comes from the trim pattern id passed in, while all
 * other texts and slot icons are shared static data. The constructor hands the super-class, in
 * order, the applies-to and ingredients lines, the title, the base-slot and additions-slot
 * descriptions, and then the two icon lists. A rarity override picks between two levels per stack.
 */
package net.drameto.betterswordtrims.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_8052;

public class SpikeSmithingTemplateItem extends class_8052 {
    private static final class_124 TITLE_FORMAT = class_124.field_1080;
    private static final class_124 DESCRIPTION_FORMAT = class_124.field_1078;
    /**
     * Translation keys are formed from the item category and a default-namespace identifier, so
     * these texts reuse the armor-trim wording. Only the applies-to and ingredients lines get
     * DESCRIPTION_FORMAT, and the two slot descriptions stay unformatted.
     */
    private static final class_2561 ARMOR_TRIM_APPLIES_TO = class_2561.method_43471(class_156.method_646("item", new class_2960("smithing_template.armor_trim.applies_to"))).method_27692(DESCRIPTION_FORMAT);
    private static final class_2561 ARMOR_TRIM_INGREDIENTS = class_2561.method_43471(class_156.method_646("item", new class_2960("smithing_template.armor_trim.ingredients"))).method_27692(DESCRIPTION_FORMAT);
    private static final class_2561 ARMOR_TRIM_BASE_SLOT_DESCRIPTION = class_2561.method_43471(class_156.method_646("item", new class_2960("smithing_template.armor_trim.base_slot_description")));
    private static final class_2561 ARMOR_TRIM_ADDITIONS_SLOT_DESCRIPTION = class_2561.method_43471(class_156.method_646("item", new class_2960("smithing_template.armor_trim.additions_slot_description")));
    /**
     * First icon list given to the super-class: four armor-piece placeholder paths, in this order.
     */
    private static final List<class_2960> ARMOR_ICONS = List.of(
            new class_2960("item/empty_armor_slot_helmet"),
            new class_2960("item/empty_armor_slot_chestplate"),
            new class_2960("item/empty_armor_slot_leggings"),
            new class_2960("item/empty_armor_slot_boots")
    );
    /**
     * Second icon list given to the super-class: seven material placeholder paths, in this order.
     */
    private static final List<class_2960> MATERIAL_ICONS = List.of(
            new class_2960("item/empty_slot_ingot"),
            new class_2960("item/empty_slot_redstone_dust"),
            new class_2960("item/empty_slot_lapis_lazuli"),
            new class_2960("item/empty_slot_quartz"),
            new class_2960("item/empty_slot_diamond"),
            new class_2960("item/empty_slot_emerald"),
            new class_2960("item/empty_slot_amethyst_shard")
    );

    /**
     * The title key is built from the trim_pattern category and trimPatternId, so each instance
     * shows its own pattern name in TITLE_FORMAT.
     */
    public SpikeSmithingTemplateItem(class_2960 trimPatternId) {
        super(
                ARMOR_TRIM_APPLIES_TO,
                ARMOR_TRIM_INGREDIENTS,
                class_2561.method_43471(class_156.method_646("trim_pattern", trimPatternId)).method_27692(TITLE_FORMAT),
                ARMOR_TRIM_BASE_SLOT_DESCRIPTION,
                ARMOR_TRIM_ADDITIONS_SLOT_DESCRIPTION,
                ARMOR_ICONS,
                MATERIAL_ICONS
        );
    }

    /**
     * Returns field_8904 when method_7942 is true for the stack and field_8903 otherwise, so the
     * same item can report a different level per stack.
     */
    public class_1814 method_7862(class_1799 itemStack) {
        return itemStack.method_7942() ? class_1814.field_8904 : class_1814.field_8903;
    }
}
