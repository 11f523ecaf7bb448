/*
 * Keeps a boolean that value() and presses change, reporting each real change to onChange.
 */
package com.lannonia.api.gui;

import com.lannonia.api.RenderColor;

import java.util.function.Consumer;

/**
 * An on/off switch that a press flips.
 */
public class ToggleSwitchComponent extends GuiComponent<ToggleSwitchComponent> {
    private boolean value;
    private RenderColor trackOnColor;
    private Consumer<Boolean> onChange;

    /** Sets the value and hands a change to onChange. */
    public ToggleSwitchComponent value(boolean value) {
        // Setting the same value does nothing; onChange must be set before the first real change.
        if (value != this.value) {
            this.value = value;
            onChange.accept(value);
        }
        return this;
    }

    public ToggleSwitchComponent trackOnColor(RenderColor trackOnColor) {
        this.trackOnColor = trackOnColor;
        return this;
    }

    public ToggleSwitchComponent onChange(Consumer<Boolean> onChange) {
        this.onChange = onChange;
        return this;
    }

    @Override
    GuiComponent<?> mousePressed(float x, float y) {
        value(!value);
        // Returning itself makes the switch the target of the following drags and release.
        return this;
    }
}
