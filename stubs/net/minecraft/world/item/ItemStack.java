// Stand-in for Minecraft 1.20.1's ItemStack (stubs/, not shipped): item, count and tag; damage lives in the tag.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    /** getItem */
    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    /** getCount */
    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    /** setCount */
    public void m_41764_(int count) {
        this.count = count;
    }

    /** getMaxStackSize */
    public int m_41741_() {
        return m_41720_().maxStackSize;
    }

    /** isDamageableItem */
    public boolean m_41763_() {
        // Unlike Minecraft, where a stack whose tag sets Unbreakable is not damageable, this stub
        // ignores that tag.
        return !m_41619_() && item.maxDamage > 0;
    }

    /** getMaxDamage */
    public int m_41776_() {
        return m_41720_().maxDamage;
    }

    /** getDamageValue */
    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    /** setDamageValue */
    public void m_41721_(int damage) {
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    /** hasTag */
    public boolean m_41782_() {
        return tag != null;
    }

    /** getTag */
    public CompoundTag m_41783_() {
        return tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** getOrCreateTagElement */
    public CompoundTag m_41698_(String key) {
        if (!m_41784_().m_128441_(key)) tag.m_128365_(key, new CompoundTag());
        return tag.m_128469_(key);
    }

    /** isSameItemSameTags */
    public static boolean m_150942_(ItemStack first, ItemStack second) {
        return first.m_41720_() == second.m_41720_() && Objects.equals(first.tag, second.tag);
    }
}
