/*
 * Registers the spike trim smithing template item through a deferred item register and defines two
 * lookup tables. One lists the trim materials a sword can carry, each with a display color, an
 * effect label and the ingredient id that selects it. The other lists the four base sword tiers
 * with their stats and vanilla item id. The lowercase names in both tables are joined as
 * sword_material to form config keys, for example diamond_lapis, so they must stay in step with
 * the helper that builds those keys.
 */
package net.drameto.better_sword_trims_neoforge.swords;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SmithingTemplateItem;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    /**
     * Items added to this register are created only after the register is attached to the mod
     * event bus; the holders below resolve to nothing before that.
     */
    public static final DeferredRegister<Item> ITEMS = 
        DeferredRegister.create(Registries.ITEM, "better_sword_trims_neoforge");
    
    /**
     * The key given to setId repeats the namespace and path of the register call, so the
     * properties name the item under the same key it is registered with.
     */
    public static final DeferredHolder<Item, SmithingTemplateItem> SPIKE_ARMOR_TRIM_SMITHING_TEMPLATE = ITEMS.register("spike_armor_trim_smithing_template", () -> 
        SmithingTemplateItem.createArmorTrimTemplate(
            new Item.Properties()
            .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("better_sword_trims_neoforge", "spike_armor_trim_smithing_template")))
            .rarity(Rarity.RARE)
        )
    );
    
    /**
     * 盔甲纹饰材料定义
     */
    public enum TrimMaterial {
        /**
         * Each ingredient id must match a case in the effect helper's ingredient switch, or a
         * sword carrying that ingredient gets no effect; the name becomes the second half of the
         * config key.
         */
        WEEPING_OBSIDIAN("weeping_obsidian", ChatFormatting.DARK_PURPLE, 
            "Area Damage", "minecraft:crying_obsidian"),
        LAPIS("lapis", ChatFormatting.BLUE, 
            "Highlights Same Mobs", "minecraft:lapis_lazuli"),
        EMERALD("emerald", ChatFormatting.GREEN, 
            "Levitation on Hit", "minecraft:emerald"),
        QUARTZ("quartz", ChatFormatting.WHITE, 
            "More Experience", "minecraft:quartz"),
        REDSTONE("redstone", ChatFormatting.RED, 
            "Slowness on Hit", "minecraft:redstone"),
        COPPER("copper", ChatFormatting.GOLD, 
            "Increased Durability", "minecraft:copper_ingot");
        
        private final String name;
        private final ChatFormatting color;
        private final String description;
        
        private final String ingredientId;
        
        TrimMaterial(String name, ChatFormatting color, 
                    String description, String ingredientId) {
            this.name = name;
            this.color = color;
            this.description = description;
            this.ingredientId = ingredientId;
        }
        
        public String getName() {
            return name;
        }
        
        public ChatFormatting getColor() {
            return color;
        }
        
        public String getDescription() {
            return description;
        }
        
        
        public String getIngredientId() {
            return ingredientId;
        }
    }
    
    /**
     * 基础剑类型定义
     */
    public enum BaseSwordType {
        /**
         * Each name must equal a string returned by the helper's sword-type lookup, since that
         * string, not this enum, forms the first half of the config key.
         */
        NETHERITE("netherite", 2031, 8.0f, -2.4f, "minecraft:netherite_sword"),
        DIAMOND("diamond", 1561, 7.0f, -2.4f, "minecraft:diamond_sword"),
        GOLDEN("golden", 32, 4.0f, -2.4f, "minecraft:golden_sword"),
        IRON("iron", 250, 6.0f, -2.4f, "minecraft:iron_sword");
        
        private final String name;
        private final int durability;
        private final float attackDamage;
        private final float attackSpeed;
        
        private final String itemId;
        
        BaseSwordType(String name, int durability, float attackDamage, 
                     float attackSpeed, String itemId) {
            this.name = name;
            this.durability = durability;
            this.attackDamage = attackDamage;
            this.attackSpeed = attackSpeed;
            this.itemId = itemId;
        }
        
        public String getName() {
            return name;
        }
        
        public int getDurability() {
            return durability;
        }
        
        public float getAttackDamage() {
            return attackDamage;
        }
        
        public float getAttackSpeed() {
            return attackSpeed;
        }
        
        public String getItemId() {
            return itemId;
        }
    }
}
