// Stand-in for Minecraft 1.20.1's Button (stubs/, not shipped): pressed by the host.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Unlike Minecraft's Button, rendering draws only the centred label with no button texture, and
 * the narration argument is ignored.
 */
public class Button extends AbstractWidget {
    /** DEFAULT_NARRATION */
    protected static final CreateNarration f_252438_ = new CreateNarration() {
    };

    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /** onPress */
    public void m_5691_() {
        onPress.m_93750_(this);
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280137_(Minecraft.m_91087_().f_91062_, m_6035_().getString(),
                m_252754_() + f_93618_ / 2, m_252907_() + (f_93619_ - 8) / 2, 0xFFFFFF);
    }

    public interface OnPress {
        /** onPress */
        void m_93750_(Button button);
    }

    /** Narration is not spoken here. */
    public interface CreateNarration {
    }
}
