// Stand-in for Minecraft 1.20.1's AbstractWidget (stubs/, not shipped): a box with a message.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Unlike Minecraft's AbstractWidget, position is fixed at construction and render always draws,
 * with no visibility or hover checks.
 */
public abstract class AbstractWidget {
    private final int x;
    private final int y;
    /** width */
    protected final int f_93618_;
    /** height */
    protected final int f_93619_;
    private final Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    /** getX */
    public int m_252754_() {
        return x;
    }

    /** getY */
    public int m_252907_() {
        return y;
    }

    /** getMessage */
    public Component m_6035_() {
        return message;
    }

    /** render */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_87963_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderWidget */
    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
