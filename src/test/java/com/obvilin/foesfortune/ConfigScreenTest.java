/*
 * Drives the mod's config screen the way a player would, by pressing labelled buttons and typing
 * into edit boxes, then reads the saved common TOML to check what reached disk. Each test starts
 * from open, which loads an empty config and puts a freshly built screen in place. The helpers
 * find widgets by label or by position in widget order, so their indices depend on which rows are
 * on screen at the time.
 */
package com.obvilin.foesfortune;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The variants category opens first; its rows are size_variants, then the little, small and normal weights. */
class ConfigScreenTest extends HostTest {
    Screen screen;
    Path file;

    @BeforeEach
    void open() throws Exception {
        // An empty common file leaves every value at its default, which the assertions below rely
        // on, e.g. little_weight 2 and small_weight 10.
        load("");
        file = game.resolve("config/foes_and_fortune-common.toml");
        // The factory gets null as its parent; the field read next is the one that SAVE later
        // leaves null.
        Minecraft.m_91087_().m_91152_(ModLoadingContext.get()
                .getExtension(ConfigScreenHandler.ConfigScreenFactory.class).screenFunction().apply(null));
        screen = Minecraft.m_91087_().f_91080_;
    }

    /**
     * Counts only buttons whose label text equals label, in widget order, so index 1 is the second
     * such button.
     */
    void press(String label, int index) {
        screen.m_6702_().stream().filter(widget -> widget instanceof Button
                        && widget.m_6035_().getString().equals(label))
                .map(Button.class::cast).toList().get(index).m_5691_();
    }

    List<EditBox> fields() {
        return screen.m_6702_().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).toList();
    }

    /**
     * Enter is sent after setting the text so the value is checked at once, as the rejected NaN
     * and the clamped 250000 cases need.
     */
    void type(int field, String text) {
        fields().get(field).m_94144_(text);
        screen.m_7933_(GLFW.GLFW_KEY_ENTER, 0, 0);
    }

    String saved() throws Exception {
        return Files.readString(file);
    }

    @Test
    void editsReachTheFileOnSaveResetRestoresDefaultsAndCancelDiscards() throws Exception {
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0);
        assertTrue(graphics.texts.contains("ENEMY VARIANTS AND SIZE"));

        // Turns size_variants off and steps the first weight up and the second down by one each: 2
        // becomes 3 and 10 becomes 9, the saved values checked below.
        press("ON", 0);
        press("+", 0);
        press("-", 1);
        type(2, "60.5");
        press("SAVE", 0);
        assertNull(Minecraft.m_91087_().f_91080_);
        assertTrue(saved().contains("size_variants = false"));
        assertTrue(saved().contains("little_weight = 3.0"));
        assertTrue(saved().contains("small_weight = 9.0"));
        assertTrue(saved().contains("normal_weight = 60.5"));

        // Reopens over the saved file; RESET brings a typed 40 back to the default 2, and CANCEL
        // must leave the file exactly as it was before the typed 7.
        open();
        type(0, "40");
        press("RESET", 0);
        assertEquals("2", fields().get(0).m_94155_());
        String before = saved();
        type(1, "7");
        press("CANCEL", 0);
        assertEquals(before, saved());
    }

    @Test
    void scrollingTheCategoryListOrResizingKeepsTypedText() throws Exception {
        // Text set without Enter must survive both a scroll of the category list and a resize to
        // 10 more units of height, and still be written on SAVE.
        fields().get(0).m_94144_("0.5");
        screen.m_6050_(20, 100, -1);
        fields().get(1).m_94144_("4");
        screen.m_6575_(Minecraft.m_91087_(), screen.f_96543_, screen.f_96544_ + 10);
        press("SAVE", 0);
        assertTrue(saved().contains("little_weight = 0.5"));
        assertTrue(saved().contains("small_weight = 4.0"));
    }

    @Test
    void typedValuesAreCheckedAndStepsFollowTheRange() throws Exception {
        // Values that are not finite fall back to the defaults 2 and 10, and 250000 is clamped to
        // the 100000 upper bound.
        type(0, "NaN");
        type(1, "Infinity");
        type(2, "250000");
        assertEquals("2", fields().get(0).m_94155_());
        assertEquals("10", fields().get(1).m_94155_());
        assertEquals("100000", fields().get(2).m_94155_());

        // Rows 4 to 7 of the variants: variant_chance (0 ~ 1) and little_min_scale (0.25 ~ 8) among them.
        screen.m_6050_(300, 100, -1);
        screen.m_6050_(300, 100, -1);
        press("-", 2);
        press("+", 3);
        // night_multiplier steps from its 0.2 default to 0.21, a step of 0.01 where the weight
        // rows stepped by 1.
        press("Spawn Rates", 0);
        press("+", 0);
        press("SAVE", 0);
        assertTrue(saved().contains("variant_chance = 0.99"));
        assertTrue(saved().contains("little_min_scale = 0.85"));
        assertTrue(saved().contains("night_multiplier = 0.21"));
    }
}
