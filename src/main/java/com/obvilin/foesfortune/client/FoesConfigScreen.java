/*
 * In-game editor for the server and client config specs. collect() reflects over the static
 * ConfigValue fields of both config classes and groups them into ordered categories, and the
 * constructor copies every current value into drafts. Each button, key or scroll action runs
 * commit() first, which parses the visible text boxes back into drafts, clamped to a range parsed
 * from the spec comment, and then rebuilds every widget from drafts. Only save() writes drafts
 * into the ConfigValues and saves the loaded specs; cancelling hands the parent to m_91152_
 * without writing anything.
 */
package com.obvilin.foesfortune.client;

import com.obvilin.foesfortune.config.FoesClientConfig;
import com.obvilin.foesfortune.config.FoesServerConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;

import org.lwjgl.glfw.GLFW;

/**
 * A self-contained in-game editor. Grouping, display names, defaults and
 * numeric ranges are derived from Forge's live config specs, with a few
 * hand-authored category titles and display-name overrides.
 */
public final class FoesConfigScreen extends Screen {

    /**
     * Layout in GUI units: both lists begin HEADER + 8 from the top and stop before the FOOTER
     * band, and the category sidebar is SIDEBAR wide after MARGIN.
     */
    private static final int MARGIN = 12;
    private static final int HEADER = 52;
    private static final int FOOTER = 38;
    private static final int SIDEBAR = 164;
    private static final int CATEGORY_HEIGHT = 24;
    private static final int ROW_HEIGHT = 28;

    /**
     * ARGB fills. ACTIVE marks the SAVE button, the selected category and ON toggles; RAISED fills
     * every other button.
     */
    private static final int RAISED = 0xEE1B2429;
    private static final int ACTIVE = 0xFF934337;
    private static final int TEXT = 0xFFE2E8E9;
    private static final int MUTED = 0xFF97A8AD;

    /**
     * Captures min and max from a comment line such as "Range: 0.0 ~ 4.0", giving groups "0.0" and
     * "4.0".
     */
    private static final Pattern RANGE = Pattern.compile(
            "Range:\\s*([^\\s]+)\\s*~\\s*([^\\s]+)");
    /**
     * Categories named here come first in this order; any other first path segment is appended
     * afterwards in discovery order.
     */
    private static final List<String> ORDER = List.of("variants", "spawn", "equipment",
            "rewards", "integration", "display");
    /**
     * Titles for known category keys; any other key falls back to title(), so "drop_chance" would
     * show as "Drop Chance".
     */
    private static final Map<String, String> TITLES = Map.of(
            "variants", "Enemy Variants and Size",
            "spawn", "Spawn Rates",
            "equipment", "Monster Equipment",
            "rewards", "Drops and Experience",
            "integration", "Compatibility",
            "display", "Display");
    /**
     * Exact labels keyed by the last path segment; these replace the title()-derived name.
     */
    private static final Map<String, String> LABELS = Map.of(
            "night_multiplier", "Identified Hostile Natural Spawns",
            "structure_multiplier", "Structure and Patrol Spawn Chance",
            "chunk_generation_multiplier", "Chunk Generation Spawn Chance",
            "spawner_multiplier", "Identified Hostile Spawner Cycles",
            "other_multiplier", "Hostile World Event Spawn Chance",
            "always_drop_equipped_gear", "Valarian Conquest: Always Drop Equipped Gear");
    /**
     * Scan order: within a shared category, server entries are listed before client entries.
     */
    private static final List<Source> SOURCES = List.of(
            new Source(FoesServerConfig.class, FoesServerConfig.SPEC),
            new Source(FoesClientConfig.class, FoesClientConfig.SPEC));

    private final Screen parent;
    /**
     * Field initializers run before the constructor body, so categories already exists when the
     * constructor seeds drafts from it.
     */
    private final List<Category> categories = collect();
    /**
     * Pending values keyed by Entry for every category, not only the shown one. They are changed
     * by commit, toggle, adjust and reset, and are written back only by save().
     */
    private final Map<Entry, Object> drafts = new LinkedHashMap<>();
    /**
     * Holds only the text boxes created by the latest rebuild, so commit() can parse nothing but
     * the rows that are currently visible.
     */
    private final Map<Entry, EditBox> fields = new HashMap<>();
    private int selected;
    /**
     * First visible row of each list; both are clamped in rebuild() and on mouse scroll.
     */
    private int categoryScroll;
    private int entryScroll;

    private FoesConfigScreen(Screen parent) {
        super(Component.m_237113_("Worthy Adversaries"));
        this.parent = parent;
        // Every entry is seeded, so save() writes all categories back, including those never
        // opened.
        categories.forEach(category -> category.entries()
                .forEach(entry -> drafts.put(entry, entry.value().get())));
    }

    /**
     * Installs a factory that builds this screen around whatever parent screen it is given.
     */
    public static void register() {
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory(FoesConfigScreen::new));
    }

    /**
     * commit() must come first because rebuild() throws away the current text boxes, and any typed
     * text would be lost with them.
     */
    @Override
    protected void m_7856_() { commit(); rebuild(); }

    /**
     * Recreates all widgets from the drafts. Every caller that can hold typed text, init on a
     * resize too, runs commit() beforehand.
     */
    private void rebuild() {
        m_169413_();
        // fields is rebuilt from scratch together with the widgets, so commit() never reads a box
        // from an earlier pass.
        fields.clear();

        // Footer buttons sit 8 below the start of the footer band: with f_96544_ of 240, rowY is
        // 240 - 38 + 8 = 210.
        int rowY = f_96544_ - FOOTER + 8;
        m_142416_(button(MARGIN, rowY, 72, "SAVE", b -> save(), ACTIVE));
        m_142416_(button(MARGIN + 78, rowY, 72, "RESET", b -> reset(), RAISED));
        m_142416_(button(f_96543_ - MARGIN - 72, rowY, 72, "CANCEL",
                b -> m_7379_(), RAISED));

        // The scroll is clamped so the last page stays full: with 7 categories and 5 slots,
        // categoryScroll stays within 0 to 2.
        int categorySlots = categorySlots();
        categoryScroll = Mth.m_14045_(categoryScroll, 0,
                Math.max(0, categories.size() - categorySlots));
        for (int i = categoryScroll; i < Math.min(categories.size(), categoryScroll + categorySlots); i++) {
            // Copies the loop index into an effectively final local that the lambda can capture.
            int index = i;
            Category category = categories.get(index);
            // Rows are placed relative to the scroll offset, so the first visible category always
            // sits at HEADER + 8.
            m_142416_(button(MARGIN + 6, HEADER + 8 + (i - categoryScroll) * CATEGORY_HEIGHT,
                    SIDEBAR - 12, category.title(), b -> select(index),
                    i == selected ? ACTIVE : RAISED));
        }

        List<Entry> entries = entries();
        int slots = entrySlots();
        // Clamped again here because entrySlots() depends on f_96544_ and the entry count depends
        // on the selected category.
        entryScroll = Mth.m_14045_(entryScroll, 0, Math.max(0, entries.size() - slots));
        int right = f_96543_ - MARGIN;
        for (int i = entryScroll; i < Math.min(entries.size(), entryScroll + slots); i++) {
            Entry entry = entries.get(i);
            int y = HEADER + 8 + (i - entryScroll) * ROW_HEIGHT;
            // Booleans get a single ON/OFF button; every other value type gets the numeric minus,
            // text box and plus controls.
            if (entry.value() instanceof ForgeConfigSpec.BooleanValue) {
                // Boolean.TRUE.equals shows a null or non-Boolean draft as OFF.
                boolean enabled = Boolean.TRUE.equals(drafts.get(entry));
                m_142416_(button(right - 70, y + 3, 58, enabled ? "ON" : "OFF",
                        b -> toggle(entry), enabled ? ACTIVE : RAISED));
            } else {
                int controlX = right - 118;
                m_142416_(button(controlX - 22, y + 3, 18, "-",
                        b -> adjust(entry, -1), RAISED));
                // The box is filled from the draft, not from the stored config value, so unsaved
                // edits survive every rebuild.
                EditBox field = new EditBox(f_96547_, controlX, y + 3, 82, 20, Component.m_237119_());
                field.m_94144_(format(drafts.get(entry)));
                field.m_94199_(24);
                field.m_94202_(TEXT);
                field.m_94205_(MUTED);
                // Registered so that the next commit() parses this box back into drafts.
                fields.put(entry, field);
                m_142416_(field);
                m_142416_(button(controlX + 86, y + 3, 18, "+",
                        b -> adjust(entry, 1), RAISED));
            }
        }
    }

    private Button button(int x, int y, int width, String text, Button.OnPress action, int fill) {
        return new PanelButton(x, y, width, 20, Component.m_237113_(text), action, fill);
    }

    /**
     * Commits before switching, since the rebuild replaces the current boxes; the new category's
     * list starts at the top.
     */
    private void select(int index) {
        commit();
        selected = index;
        entryScroll = 0;
        rebuild();
    }

    private void toggle(Entry entry) {
        commit();
        // Flips the draft; a null draft becomes true.
        drafts.put(entry, !Boolean.TRUE.equals(drafts.get(entry)));
        rebuild();
    }

    /**
     * Integers move by exactly 1, doubles by step(bounds), and the result is clamped whenever a
     * range exists. For example, a double with Range 0.0 ~ 4.0 at 3.95 becomes 4.05 on plus, and
     * is then clamped to 4.0.
     */
    private void adjust(Entry entry, int direction) {
        commit();
        Bounds bounds = bounds(entry).orElse(null);
        if (entry.value() instanceof ForgeConfigSpec.IntValue) {
            int value = ((Number) drafts.get(entry)).intValue() + direction;
            if (bounds != null) {
                // Integer bounds round inward, so Range 0.5 ~ 10.5 allows 1 to 10.
                value = Mth.m_14045_(value,
                        (int) Math.ceil(bounds.min()),
                        (int) Math.floor(bounds.max()));
            }
            drafts.put(entry, value);
        } else {
            // Repeated steps can build up binary error such as 0.30000000000000004. The box shows
            // format()'s rounded text, and the next commit() re-parses that text, so a visible
            // row's draft is rounded again before saving.
            double value = ((Number) drafts.get(entry)).doubleValue()
                    + direction * step(bounds);
            if (bounds != null) value = Mth.m_14008_(value, bounds.min(), bounds.max());
            drafts.put(entry, value);
        }
        rebuild();
    }

    /**
     * Restores defaults only for the selected category's entries; the others keep their drafts,
     * and nothing is stored until SAVE.
     */
    private void reset() {
        commit();
        entries().forEach(entry -> drafts.put(entry, entry.value().getDefault()));
        rebuild();
    }

    /**
     * Integer boxes use Integer.parseInt, so "2.5" or empty text is rejected. Double boxes also
     * reject NaN and infinities. Out-of-range numbers are clamped, so 99 typed into Range 0 ~ 10
     * becomes 10.
     */
    private void commit() {
        fields.forEach((entry, field) -> {
            try {
                Bounds bounds = bounds(entry).orElse(null);
                if (entry.value() instanceof ForgeConfigSpec.IntValue) {
                    int value = Integer.parseInt(field.m_94155_().trim());
                    if (bounds != null) {
                        value = Mth.m_14045_(value, (int) Math.ceil(bounds.min()),
                                (int) Math.floor(bounds.max()));
                    }
                    drafts.put(entry, value);
                } else {
                    double value = Double.parseDouble(field.m_94155_().trim());
                    if (!Double.isFinite(value)) throw new NumberFormatException();
                    if (bounds != null) value = Mth.m_14008_(value, bounds.min(), bounds.max());
                    drafts.put(entry, value);
                }
            } catch (NumberFormatException ignored) {
                // Rejected text is replaced with the current draft, so a typo such as "1,5"
                // reverts instead of reaching save().
                field.m_94144_(format(drafts.get(entry)));
            }
        });
    }

    /**
     * Commits typed text, copies every draft from all categories into its ConfigValue, saves each
     * loaded spec, then leaves through m_7379_.
     */
    private void save() {
        commit();
        drafts.forEach((entry, value) -> set(entry.value(), value));
        // distinct() saves each spec once even if several sources share it. A spec that is not
        // loaded still received set() above but is not saved.
        SOURCES.stream().map(Source::spec).distinct()
                .filter(ForgeConfigSpec::isLoaded).forEach(ForgeConfigSpec::save);
        m_7379_();
    }

    /**
     * The cast drops the wildcard so that drafts, held as Object, can be passed to set().
     */
    @SuppressWarnings("unchecked")
    private static void set(ForgeConfigSpec.ConfigValue<?> value, Object object) {
        ((ForgeConfigSpec.ConfigValue<Object>) value).set(object);
    }

    @Override
    public void m_7379_() {
        // Both CANCEL and save() end here; this method itself writes no drafts.
        Minecraft.m_91087_().m_91152_(parent);
    }

    @Override
    public boolean m_7933_(int key, int scan, int modifiers) {
        // Enter and keypad Enter commit typed text and redraw; the key is consumed.
        if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
            commit();
            rebuild();
            return true;
        }
        return super.m_7933_(key, scan, modifiers);
    }

    @Override
    public boolean m_6050_(double x, double y, double delta) {
        // A positive delta scrolls toward the top. The pointer's x picks the list: left of MARGIN
        // + SIDEBAR the categories move by one, otherwise the entries move by two rows.
        int direction = delta > 0 ? -1 : 1;
        // Commit first because rows that scroll out of view lose their boxes in the rebuild.
        commit();
        if (x < MARGIN + SIDEBAR) {
            categoryScroll = Mth.m_14045_(categoryScroll + direction, 0,
                    Math.max(0, categories.size() - categorySlots()));
        } else {
            entryScroll = Mth.m_14045_(entryScroll + direction * 2, 0,
                    Math.max(0, entries().size() - entrySlots()));
        }
        rebuild();
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        // Labels are drawn here rather than as widgets, using the same row formula and scroll
        // offset as rebuild(), so both must change together to stay aligned.
        int panelX = MARGIN + SIDEBAR + 10;
        int panelRight = f_96543_ - MARGIN;
        graphics.m_280137_(f_96547_, "Worthy Adversaries Configuration", f_96543_ / 2, 16, 0xFFFFFF);
        graphics.m_280056_(f_96547_, "Categories", MARGIN + 6, HEADER - 10, 0xFFFFFF, true);
        graphics.m_280056_(f_96547_, selectedTitle(), panelX + 4, HEADER - 10, 0xFFFFFF, true);

        List<Entry> entries = entries();
        int end = Math.min(entries.size(), entryScroll + entrySlots());
        for (int i = entryScroll; i < end; i++) {
            int y = HEADER + 8 + (i - entryScroll) * ROW_HEIGHT;
            // Labels are shortened to leave 170 units on the right for the controls.
            String label = trim(entries.get(i).label(), panelRight - panelX - 170);
            graphics.m_280056_(f_96547_, label, panelX + 4, y + 9, 0xFFFFFF, true);
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private int categorySlots() {
        // Counts whole rows between header and footer, with a minimum of one: f_96544_ of 240
        // gives (240 - 52 - 38 - 12) / 24 = 5.
        return Math.max(1, (f_96544_ - HEADER - FOOTER - 12) / CATEGORY_HEIGHT);
    }

    private int entrySlots() {
        // With f_96544_ of 240 this gives (240 - 52 - 38 - 14) / 28 = 4 entry rows.
        return Math.max(1, (f_96544_ - HEADER - FOOTER - 14) / ROW_HEIGHT);
    }

    private List<Entry> entries() {
        // With no categories this returns an empty list instead of failing on get(selected).
        return categories.isEmpty() ? List.of() : categories.get(selected).entries();
    }

    private String selectedTitle() {
        return categories.isEmpty() ? "CONFIGURATION"
                : categories.get(selected).title().toUpperCase(Locale.ROOT);
    }

    /**
     * Drops characters from the end until the text plus "..." fits the width; if nothing fits, it
     * returns "..." alone.
     */
    private String trim(String text, int width) {
        if (f_96547_.m_92895_(text) <= width) return text;
        int end = text.length();
        while (end > 0 && f_96547_.m_92895_(text.substring(0, end) + "...") > width) end--;
        return end == 0 ? "..." : text.substring(0, end) + "...";
    }

    /**
     * Reads every declared static field whose type is a ConfigValue and groups entries by the
     * first path segment, labelled from the last. Null values, empty paths and fields that throw
     * IllegalAccessException are skipped one by one.
     */
    private static List<Category> collect() {
        Map<String, List<Entry>> grouped = new LinkedHashMap<>();
        for (Source source : SOURCES) {
            for (Field field : source.type().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || !ForgeConfigSpec.ConfigValue.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                try {
                    if (field.get(null) instanceof ForgeConfigSpec.ConfigValue<?> value) {
                        List<String> path = value.getPath();
                        if (!path.isEmpty()) {
                            // For example, path ["spawn", "night_multiplier"] lands in the spawn
                            // category with its LABELS text.
                            grouped.computeIfAbsent(path.get(0), ignored -> new ArrayList<>())
                                    .add(new Entry(value, source.spec(),
                                            label(path.get(path.size() - 1))));
                        }
                    }
                } catch (IllegalAccessException ignored) {}
            }
        }
        List<Category> result = new ArrayList<>();
        // remove() takes the known categories out of the map, so the next loop appends only the
        // unknown ones.
        ORDER.forEach(name -> add(result, name, grouped.remove(name)));
        grouped.forEach((name, entries) -> add(result, name, entries));
        return result;
    }

    private static void add(List<Category> result, String name, List<Entry> entries) {
        // Missing or empty groups add nothing, so a name in ORDER that no spec uses gets no
        // sidebar button.
        if (entries != null && !entries.isEmpty()) {
            result.add(new Category(TITLES.getOrDefault(name, title(name)), entries));
        }
    }

    /**
     * Parses the first "Range: a ~ b" in the value spec's comment. A missing comment, no match or
     * an unparseable number yields empty, and the value is then never clamped.
     */
    private static Optional<Bounds> bounds(Entry entry) {
        String comment = entry.spec().<ForgeConfigSpec.ValueSpec>get(entry.value().getPath()).getComment();
        if (comment == null) return Optional.empty();
        Matcher matcher = RANGE.matcher(comment);
        try {
            return matcher.find() ? Optional.of(new Bounds(Double.parseDouble(matcher.group(1)),
                    Double.parseDouble(matcher.group(2)))) : Optional.empty();
        } catch (NumberFormatException ignored) {
            return Optional.empty();
        }
    }

    /**
     * The step grows with the range width: Range 0.0 ~ 1.0 steps by 0.01, Range 0 ~ 64 by 1, and
     * no bounds gives 0.1.
     */
    private static double step(Bounds bounds) {
        if (bounds == null) return 0.1;
        double range = bounds.max() - bounds.min();
        return range <= 1.0 ? 0.01 : (range <= 10.0 ? 0.1 : 1.0);
    }

    /**
     * Doubles are shown with four decimals, then trailing zeros and a bare dot are removed: 3.0
     * shows as "3", 2.5 as "2.5", and 0.123456 as "0.1235".
     */
    private static String format(Object value) {
        if (value instanceof Double number) {
            return String.format(Locale.ROOT, "%.4f", number).replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return String.valueOf(value);
    }

    /**
     * LABELS overrides win; otherwise the title() text has "Xp" uppercased, so "xp_multiplier"
     * becomes "XP Multiplier".
     */
    private static String label(String key) {
        String override = LABELS.get(key);
        if (override != null) return override;
        return title(key).replace("Xp", "XP").replace("Iab", "IAB");
    }

    /**
     * Capitalises only the first letter of each underscore- or space-separated word and leaves the
     * rest unchanged.
     */
    private static String title(String key) {
        StringBuilder result = new StringBuilder();
        for (String word : key.replace('_', ' ').split("\\s+")) {
            if (word.isBlank()) continue;
            if (!result.isEmpty()) result.append(' ');
            result.append(word.substring(0, 1).toUpperCase(Locale.ROOT))
                    .append(word.substring(1));
        }
        return result.toString();
    }

    private record Source(Class<?> type, ForgeConfigSpec spec) {}
    private record Category(String title, List<Entry> entries) {}
    /**
     * Record equality covers value, spec and label; drafts and fields depend on it to look rows up
     * by Entry.
     */
    private record Entry(ForgeConfigSpec.ConfigValue<?> value, ForgeConfigSpec spec, String label) {}
    private record Bounds(double min, double max) {}

    /**
     * Passes its own corner coordinates and fill colour to m_280509_ before the superclass draws
     * the button, which gives each button its ACTIVE or RAISED fill.
     */
    private static final class PanelButton extends Button {
        private final int fill;

        private PanelButton(int x, int y, int width, int height, Component text,
                Button.OnPress action, int fill) {
            super(x, y, width, height, text, action, f_252438_);
            this.fill = fill;
        }

        @Override
        protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, fill);
            super.m_87963_(graphics, mouseX, mouseY, partialTick);
        }
    }
}
