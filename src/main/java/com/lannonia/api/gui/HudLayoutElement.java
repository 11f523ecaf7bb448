package com.lannonia.api.gui;

import com.lannonia.api.HudEditorSetting;
import com.lannonia.api.HudPlacement;

import java.util.List;

/**
 * A HUD element that a mod registers with a ManagedHudLayoutRuntime.
 */
public interface HudLayoutElement {
    String id();

    GuiComponent<?> root();

    HudPlacement defaultPlacement();

    /** The element's own settings, shown in the editor's settings dock. */
    default List<HudEditorSetting> editorSettings() {
        return List.of();
    }
}
