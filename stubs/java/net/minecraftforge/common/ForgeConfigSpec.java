// Stand-in for Forge's ForgeConfigSpec: values are defined through a Builder, then loaded from and
// saved to a TOML file with night-config.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    /**
     * Reads the file, writing it with all defaults if it is missing. Values that are missing or
     * invalid are put back to their defaults, and the corrected file is saved.
     */
    public void load(Path file) {
        try {
            Path parent = file.toAbsolutePath().getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance())
                .sync().preserveInsertionOrder().build()) {
            if (Files.exists(file)) {
                config.load();
            }
            boolean corrected = false;
            for (ConfigValue<?> value : values) {
                corrected |= value.load(config);
            }
            if (corrected) {
                config.save();
            }
        }
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T result = consumer.apply(this);
            return Pair.of(result, new ForgeConfigSpec(values));
        }

        public Builder push(String path) {
            currentPath.add(path);
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalArgumentException("pop() without a matching push()");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        /** Sets the comment of the next value defined. */
        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            String range = "Range: " + min + " ~ " + max;
            comment = comment == null ? range : comment + "\n" + range;
            return add(new IntValue(fullPath(path), comment, defaultValue, min, max));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(fullPath(path), comment, defaultValue,
                    raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator)
                            ? (List<? extends T>) list : null));
        }

        private List<String> fullPath(String key) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(key);
            return List.copyOf(path);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final String comment;
        private final T defaultValue;
        // Turns what was read from the file into a T, or gives null if it is not acceptable.
        private final Function<Object, T> converter;
        private T value;

        ConfigValue(List<String> path, String comment, T defaultValue, Function<Object, T> converter) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.converter = converter;
        }

        /** The loaded value, or the default before any load. */
        public T get() {
            // Before load() has run, this returns the default; Forge throws an
            // IllegalStateException when a value is read before its config is loaded.
            return value != null ? value : defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        /** Reads this value from the config; returns true if it had to be reset to the default. */
        private boolean load(CommentedConfig config) {
            value = converter.apply(config.get(path));
            boolean reset = value == null;
            if (reset) {
                value = defaultValue;
                config.set(path, defaultValue);
            }
            if (comment != null) {
                config.setComment(path, comment);
            }
            return reset;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, String comment, int defaultValue, int min, int max) {
            super(path, comment, defaultValue, raw -> (raw instanceof Integer || raw instanceof Long)
                    && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max
                    ? ((Number) raw).intValue() : null);
        }
    }
}
