package com.lannonia.api;

import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

/**
 * One of an element's own settings, shown in the editor's settings dock. Each reads and writes the
 * element's value through the functions it is made with.
 */
public sealed interface HudEditorSetting {
    record Slider(String name, double min, double max, double step, DoubleSupplier reader, DoubleConsumer writer) implements HudEditorSetting {
        public double value() {
            return reader.getAsDouble();
        }

        public void apply(double value) {
            writer.accept(value);
        }

        public String format(double value) {
            return String.format(Locale.ROOT, "%.2f", value);
        }
    }

    record Toggle(String name, BooleanSupplier reader, Consumer<Boolean> writer) implements HudEditorSetting {
        public boolean value() {
            return reader.getAsBoolean();
        }

        public void apply(boolean value) {
            writer.accept(value);
        }
    }
}
