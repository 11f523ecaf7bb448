/*
 * A fluent holder for a shadow's colour, blur, spread and offset; each setter returns this so
 * calls chain, and a container keeps the whole object through its shadow setter.
 */
package com.lannonia.api.gui;

import com.lannonia.api.RenderColor;

public final class GuiShadow {
    private RenderColor color;
    private float blur;
    private float spread;
    private float offsetX;
    private float offsetY;

    public GuiShadow color(RenderColor color) {
        this.color = color;
        return this;
    }

    public GuiShadow blur(float blur) {
        this.blur = blur;
        return this;
    }

    public GuiShadow spread(float spread) {
        this.spread = spread;
        return this;
    }

    public GuiShadow offset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        return this;
    }
}
