/*
 * Wraps one packed ARGB int, built directly or with its alpha replaced.
 */
package com.lannonia.api;

/**
 * A colour packed as 0xAARRGGBB.
 */
public record RenderColor(int argb) {
    public static RenderColor argb(int argb) {
        return new RenderColor(argb);
    }

    public RenderColor withAlpha(int alpha) {
        // Only the low 8 bits of alpha are kept, so 256 gives alpha 0.
        return new RenderColor((alpha & 0xFF) << 24 | argb & 0x00FFFFFF);
    }
}
