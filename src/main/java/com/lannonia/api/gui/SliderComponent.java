/*
 * Holds a double that value() clamps to min..max and snaps to multiples of step from min, telling
 * onChange only on a real change. A press sets the value from its x as a drag does and returns the
 * slider, so the view keeps sending it drags; x maps linearly from min at the left edge to max at
 * the right.
 */
package com.lannonia.api.gui;

import com.lannonia.api.RenderColor;

import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A value between min and max, snapped to the step, set by a press or drag across the slider.
 */
public class SliderComponent extends GuiComponent<SliderComponent> {
    private double min;
    /**
     * Defaults span 0..1 with step 0, which turns snapping off.
     */
    private double max = 1.0D;
    private double step;
    private double value;
    private Function<Double, String> valueFormatter;
    private SliderValueLabelPosition valueLabelPosition;
    private RenderColor trackColor;
    private RenderColor fillColor;
    private RenderColor thumbColor;
    private Consumer<Double> onChange;

    public SliderComponent min(double min) {
        this.min = min;
        return this;
    }

    public SliderComponent max(double max) {
        this.max = max;
        return this;
    }

    public SliderComponent step(double step) {
        this.step = step;
        return this;
    }

    /** Clamps the value to min..max, snaps it to the step and hands a change to onChange. */
    public SliderComponent value(double value) {
        // Example min 0.5, step 0.5, value 4.2: 0.5 + round(7.4) x 0.5 = 4.0. Snapping comes
        // before clamping, so a max off the step grid is still reached.
        double snapped = step > 0.0D ? min + Math.round((value - min) / step) * step : value;
        double clamped = Math.max(min, Math.min(max, snapped));
        // Exact comparison; onChange must be set before any value that differs from the current
        // one.
        if (clamped != this.value) {
            this.value = clamped;
            onChange.accept(clamped);
        }
        return this;
    }

    public SliderComponent valueFormatter(Function<Double, String> valueFormatter) {
        this.valueFormatter = valueFormatter;
        return this;
    }

    public SliderComponent valueLabelPosition(SliderValueLabelPosition valueLabelPosition) {
        this.valueLabelPosition = valueLabelPosition;
        return this;
    }

    public SliderComponent trackColor(RenderColor trackColor) {
        this.trackColor = trackColor;
        return this;
    }

    public SliderComponent fillColor(RenderColor fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public SliderComponent thumbColor(RenderColor thumbColor) {
        this.thumbColor = thumbColor;
        return this;
    }

    public SliderComponent onChange(Consumer<Double> onChange) {
        this.onChange = onChange;
        return this;
    }

    @Override
    GuiComponent<?> mousePressed(float x, float y) {
        mouseDragged(x, y);
        return this;
    }

    @Override
    void mouseDragged(float x, float y) {
        GuiBox bounds = bounds();
        // Example bounds x 100, width 200, min 0, max 4: x 150 gives 1.0, and points past either
        // edge clamp to min or max.
        value(min + (x - bounds.x) / bounds.width * (max - min));
    }
}
