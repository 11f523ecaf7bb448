package com.lannonia.api.gui;

/**
 * Holds the layer that overlays are put on.
 */
public final class GuiOverlayController {
    private final ContainerComponent layer;

    public GuiOverlayController(ContainerComponent layer) {
        this.layer = layer;
    }
}
