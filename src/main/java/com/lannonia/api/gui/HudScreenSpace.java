package com.lannonia.api.gui;

/**
 * The size that components are measured in.
 */
public final class HudScreenSpace {
    private float width;
    private float height;

    public void update(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
