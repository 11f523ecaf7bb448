package com.lannonia.api.gui;

/**
 * What a component is drawn or measured with; graphics is the game's draw target, null when the
 * context only measures.
 */
public record GuiRenderContext(Object graphics, HudScreenSpace screenSpace, double time, GuiOverlayController overlays, float mouseX, float mouseY) {
}
