// Stand-in for Minecraft 1.20.1's GuiGraphics (stubs/, not shipped): records what it is asked to draw.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<String> texts = new ArrayList<>();
    public final List<int[]> fills = new ArrayList<>();

    /** drawCenteredString */
    public void m_280137_(Font font, String text, int x, int y, int color) {
        texts.add(text);
    }

    /** drawString */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        return x + font.m_92895_(text);
    }

    /** fill */
    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
        fills.add(new int[]{minX, minY, maxX, maxY, color});
    }
}
