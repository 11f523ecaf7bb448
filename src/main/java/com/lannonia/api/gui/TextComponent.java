package com.lannonia.api.gui;

import com.lannonia.api.RenderColor;

/**
 * A line of text, as wide as its set width and as high as its text scale.
 */
public class TextComponent extends GuiComponent<TextComponent> {
    private String text = "";
    private float textScalePixels = 9.0F;
    private RenderColor color;
    private boolean shadow = true;

    public TextComponent text(String text) {
        this.text = text;
        return this;
    }

    public TextComponent textScalePixels(float textScalePixels) {
        this.textScalePixels = textScalePixels;
        return this;
    }

    public TextComponent color(RenderColor color) {
        this.color = color;
        return this;
    }

    public TextComponent shadow(boolean shadow) {
        this.shadow = shadow;
        return this;
    }

    @Override
    public float preferredHeight(GuiRenderContext context) {
        return textScalePixels;
    }
}
