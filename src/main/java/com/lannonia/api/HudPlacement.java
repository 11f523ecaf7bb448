package com.lannonia.api;

import com.lannonia.api.gui.GuiAnchor;

/**
 * Where a HUD element sits: its offset from the anchor on the 1920x1080 canvas (growing right and
 * down for every anchor), its scale and its two opacities.
 */
public record HudPlacement(GuiAnchor anchor, float x, float y, float scale, float textOpacity, float contentOpacity) {
    public static float clampScale(float scale) {
        return Math.max(0.5F, Math.min(2.0F, scale));
    }

    public HudPlacement withPosition(float x, float y) {
        return new HudPlacement(anchor, x, y, scale, textOpacity, contentOpacity);
    }

    public HudPlacement withScale(float scale) {
        return new HudPlacement(anchor, x, y, scale, textOpacity, contentOpacity);
    }

    public HudPlacement withTextOpacity(float textOpacity) {
        return new HudPlacement(anchor, x, y, scale, textOpacity, contentOpacity);
    }

    public HudPlacement withContentOpacity(float contentOpacity) {
        return new HudPlacement(anchor, x, y, scale, textOpacity, contentOpacity);
    }
}
