// Stand-in for Minecraft 1.20.1's Screen (stubs/, not shipped): a widget list laid out for the GUI's size.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private final List<AbstractWidget> widgets = new ArrayList<>();
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    /** font */
    protected Font f_96547_;

    protected Screen(Component title) {
    }

    /** init(minecraft, width, height) */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    /** init */
    protected void m_7856_() {
    }

    /** clearWidgets */
    protected void m_169413_() {
        widgets.clear();
    }

    /** addRenderableWidget */
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** children */
    public List<AbstractWidget> m_6702_() {
        return List.copyOf(widgets);
    }

    /** onClose */
    public void m_7379_() {
        Minecraft.m_91087_().m_91152_(null);
    }

    /** keyPressed: the host has no focused widget to pass keys to */
    public boolean m_7933_(int key, int scan, int modifiers) {
        return false;
    }

    /** mouseScrolled */
    public boolean m_6050_(double x, double y, double delta) {
        return false;
    }

    /** render */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        widgets.forEach(widget -> widget.m_88315_(graphics, mouseX, mouseY, partialTick));
    }

    /** renderBackground */
    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }
}
