// Stand-in for Minecraft 1.20.1's EditBox (stubs/, not shipped): a text field the host types into.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int textColor = 0xE0E0E0;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** setValue, cut to the maximum length */
    public void m_94144_(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    /** getValue */
    public String m_94155_() {
        return value;
    }

    /** setMaxLength */
    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        m_94144_(value);
    }

    /** setTextColor */
    public void m_94202_(int color) {
        this.textColor = color;
    }

    /** setTextColorUneditable: the host never makes a field uneditable */
    public void m_94205_(int color) {
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280056_(font, value, m_252754_() + 4, m_252907_() + (f_93619_ - 8) / 2, textColor, true);
    }
}
