// Stand-in for NeoForge's ModConfigSpec (not served here): typed values read from and written to the
// loaded night-config config; correcting a config fills in missing values and clamps ranged ones.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private ILoadedConfig loaded;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
        values.forEach(value -> value.spec = this);
    }

    public boolean isLoaded() {
        return loaded != null;
    }

    @Override
    public void acceptConfig(ILoadedConfig config) {
        this.loaded = config;
    }

    @Override
    public void correct(CommentedConfig config) {
        values.forEach(value -> value.correct(config));
        sectionComments.forEach(config::setComment);
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            currentPath.add(name);
            if (comment != null) sectionComments.put(List.copyOf(currentPath), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, min, max, comment));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, min, max, comment));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue, comment));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values, sectionComments);
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(name);
            return path;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }
    }

    public static class ConfigValue<T extends Comparable<? super T>> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final T min;
        private final T max;
        private final Function<Object, T> reader;
        private final String comment;
        private ModConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, T min, T max, Function<Object, T> reader, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.reader = reader;
            this.comment = comment;
        }

        @Override
        public T get() {
            // Before the spec is loaded, this returns the default value, whereas NeoForge throws
            // IllegalStateException. This stub also reads the config again on every call, whereas
            // NeoForge caches the value until the config reloads.
            T value = spec.isLoaded() ? reader.apply(spec.loaded.config().get(path)) : null;
            return value == null ? defaultValue : value;
        }

        public void set(T value) {
            spec.loaded.config().set(path, value);
        }

        private void correct(CommentedConfig config) {
            T value = reader.apply(config.get(path));
            if (value == null) value = defaultValue;
            else if (min != null && value.compareTo(min) < 0) value = min;
            else if (max != null && value.compareTo(max) > 0) value = max;
            config.set(path, value);
            if (comment != null) config.setComment(path, comment);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max, String comment) {
            super(path, defaultValue, min, max, raw -> raw instanceof Number n ? n.doubleValue() : null, comment);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max, String comment) {
            super(path, defaultValue, min, max, raw -> raw instanceof Number n ? n.intValue() : null, comment);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, null, null, raw -> raw instanceof Boolean b ? b : null, comment);
        }
    }
}
