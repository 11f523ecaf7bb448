/*
 * An immutable rectangle with its top-left at x,y; layout hands one to each component.
 */
package com.lannonia.api.gui;

public final class GuiBox {
    public final float x;
    public final float y;
    public final float width;
    public final float height;

    public GuiBox(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float centerX() {
        return x + width / 2.0F;
    }

    public float right() {
        return x + width;
    }

    public float centerY() {
        return y + height / 2.0F;
    }

    public float bottom() {
        return y + height;
    }

    /**
     * Edges count as inside, so two boxes sharing an edge both contain a point on it.
     */
    public boolean contains(float pointX, float pointY) {
        return pointX >= x && pointX <= right() && pointY >= y && pointY <= bottom();
    }
}
