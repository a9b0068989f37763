// Stand-in for Forge 47's ForgeConfigSpec (stubs/, not shipped): values defined by path, each with its comment
// (a range adds a "Range: min ~ max" line), bound to a TOML file through night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> comments) {
        this.values = values;
        this.comments = comments;
    }

    /** The value spec at a value's path. */
    @SuppressWarnings("unchecked")
    public <T> T get(List<String> path) {
        return (T) new ValueSpec(comments.get(path));
    }

    public boolean isLoaded() {
        return config != null;
    }

    public void save() {
        config.save();
    }

    /**
     * Host: reads the file, puts each value back in definition order with a missing, mistyped or
     * out-of-range one replaced by its default, writes the file and binds the spec to it.
     */
    public void load(Path file) {
        CommentedFileConfig loaded = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
        loaded.load();
        List<Object> read = new ArrayList<>();
        values.forEach(value -> read.add(value.read(loaded.get(value.getPath()))));
        loaded.clear();
        for (int index = 0; index < values.size(); index++) {
            List<String> path = values.get(index).getPath();
            loaded.set(path, read.get(index));
            if (comments.containsKey(path)) loaded.setComment(path, comments.get(path));
        }
        loaded.save();
        config = loaded;
    }

    public static class Builder {
        private final List<String> current = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new HashMap<>();
        private String[] comment = new String[0];

        public Builder push(String name) {
            current.add(name);
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            for (int index = 0; index < count; index++) current.remove(current.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = lines;
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(path(key), defaultValue), List.of());
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(key), defaultValue, min, max), List.of("Range: " + min + " ~ " + max));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values), Map.copyOf(comments));
            values.forEach(value -> value.spec = spec);
            return spec;
        }

        private List<String> path(String key) {
            List<String> path = new ArrayList<>(current);
            path.add(key);
            return List.copyOf(path);
        }

        private <V extends ConfigValue<?>> V add(V value, List<String> extra) {
            List<String> lines = new ArrayList<>(List.of(comment));
            lines.addAll(extra);
            if (!lines.isEmpty()) comments.put(value.getPath(), String.join("\n", lines));
            comment = new String[0];
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Function<Object, T> reader;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, Function<Object, T> reader) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.reader = reader;
        }

        /** The stored value as this value's type, or the default where it is missing or invalid. */
        T read(Object raw) {
            T value = raw == null ? null : reader.apply(raw);
            return value == null ? defaultValue : value;
        }

        public T get() {
            return read(spec == null || spec.config == null ? null : spec.config.get(path));
        }

        public void set(T value) {
            spec.config.set(path, value);
        }

        public T getDefault() {
            return defaultValue;
        }

        public List<String> getPath() {
            return path;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, raw -> raw instanceof Boolean value ? value : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue, raw -> raw instanceof Number number
                    && number.doubleValue() >= min && number.doubleValue() <= max ? number.doubleValue() : null);
        }
    }

    /** What a value is defined with: its comment, range line included. */
    public static class ValueSpec {
        private final String comment;

        ValueSpec(String comment) {
            this.comment = comment;
        }

        public String getComment() {
            return comment;
        }
    }

    /** No int value is defined here; the type is what the config screen tells apart. */
    public static class IntValue extends ConfigValue<Integer> {
        private IntValue() {
            super(List.of(), 0, raw -> null);
        }
    }
}
