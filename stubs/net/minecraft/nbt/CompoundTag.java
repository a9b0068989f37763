// Stand-in for Minecraft 1.20.1's CompoundTag (stubs/, not shipped): named values, booleans kept as bytes.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Minecraft's CompoundTag, values are held as boxed Java objects rather than Tag instances,
 * so equality compares those boxed values directly.
 */
public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    /** putInt */
    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    /** putBoolean */
    public void m_128379_(String key, boolean value) {
        tags.put(key, (byte) (value ? 1 : 0));
    }

    /** putString */
    public void m_128359_(String key, String value) {
        tags.put(key, value);
    }

    /** putDouble */
    public void m_128347_(String key, double value) {
        tags.put(key, value);
    }

    /** put */
    public void m_128365_(String key, CompoundTag value) {
        tags.put(key, value);
    }

    /** contains */
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** getInt */
    public int m_128451_(String key) {
        return tags.get(key) instanceof Number number ? number.intValue() : 0;
    }

    /** getDouble */
    public double m_128459_(String key) {
        return tags.get(key) instanceof Number number ? number.doubleValue() : 0.0D;
    }

    /** getBoolean */
    public boolean m_128471_(String key) {
        return tags.get(key) instanceof Number number && number.byteValue() != 0;
    }

    /** getString */
    public String m_128461_(String key) {
        return tags.get(key) instanceof String string ? string : "";
    }

    /** getCompound */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tags.equals(tag.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }
}
