package com.lannonia.api.gui;

/**
 * The parent's point that a component's offset is measured from.
 */
public enum GuiAnchor {
    TOP_LEFT(0.0F, 0.0F),
    TOP_RIGHT(1.0F, 0.0F),
    BOTTOM_LEFT(0.0F, 1.0F),
    BOTTOM_RIGHT(1.0F, 1.0F);

    private final float horizontal;
    private final float vertical;

    GuiAnchor(float horizontal, float vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    /** Where an offset of 0 puts the box on one axis: left (or top) = origin + offset. */
    float origin(boolean verticalAxis, float size, float parentSize) {
        return (verticalAxis ? vertical : horizontal) * (parentSize - size);
    }
}
