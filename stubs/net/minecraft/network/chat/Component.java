// Stand-in for Minecraft 1.20.1's Component (stubs/, not shipped): plain text.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    /** literal */
    static Component m_237113_(String text) {
        return () -> text;
    }

    /** empty */
    static Component m_237119_() {
        return () -> "";
    }
}
