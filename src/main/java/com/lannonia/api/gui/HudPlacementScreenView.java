/*
 * Builds a fixed 1920×1080 editor canvas where the runtime's HUD elements can be selected,
 * dragged, scaled and tuned, and writes each change back through the element's current placement.
 * On the first tick the elements' shells are moved onto the canvas and wired to select, drag and
 * scale handlers. Drags are clamped, snapped to nearby visible elements, then clamped again. Each
 * tick re-reads the selected placement into the bottom dock's sliders and rebuilds the settings
 * dock when the selection or its setting list changes. The syncingControls flag keeps those
 * programmatic slider writes from being sent back to the elements. Closing hands the shells back
 * to their normal state and leaves editor mode.
 */
package com.lannonia.api.gui;

import com.lannonia.api.HudEditorSetting;
import com.lannonia.api.HudPlacement;
import com.lannonia.api.HudPlacementTheme;
import com.lannonia.api.RenderColor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class HudPlacementScreenView extends GuiView {
    /**
     * Logical canvas size. Layout, measurement and snapping all work in these units, not real
     * screen pixels.
     */
    private static final float CANVAS_WIDTH = 1920.0F;
    private static final float CANVAS_HEIGHT = 1080.0F;
    private static final float SCALE_DOCK_WIDTH = 520.0F;
    private static final float SCALE_DOCK_HEIGHT = 190.0F;
    private static final float SETTINGS_DOCK_WIDTH = 430.0F;
    private static final float SETTINGS_DOCK_HEIGHT = 720.0F;
    /**
     * Largest edge-to-edge distance, in canvas units, at which a moving box is pulled onto another
     * element's edge.
     */
    private static final float SNAP_THRESHOLD = 20.0F;
    /**
     * Boxes whose spans on the other axis are further apart than this are ignored for snapping, so
     * edges of elements far away don't attract.
     */
    private static final float SNAP_CROSS_AXIS_THRESHOLD = 30.0F;

    private final ManagedHudLayoutRuntime runtime;
    private final ContainerComponent canvasLayer = new ContainerComponent().id("placement-canvas").size(CANVAS_WIDTH, CANVAS_HEIGHT).stack();
    private final ContainerComponent scaleDock = new ContainerComponent();
    private final TextComponent selectedLabel = new TextComponent().shadow(false);
    private final TextComponent scaleLabel = new TextComponent().shadow(false);
    private final SliderComponent scaleSlider = new SliderComponent();
    private final TextComponent textOpacityLabel = new TextComponent().shadow(false);
    private final SliderComponent textOpacitySlider = new SliderComponent();
    private final TextComponent contentOpacityLabel = new TextComponent().shadow(false);
    private final SliderComponent contentOpacitySlider = new SliderComponent();
    private final ContainerComponent settingsDock = new ContainerComponent().id("hud-editor-settings");
    private final TextComponent settingsTitle = new TextComponent().shadow(false);
    private final ScrollContainerComponent settingsScroll = new ScrollContainerComponent();
    /**
     * Screen space and overlay controller used only to build throwaway render contexts for
     * measuring shells. They are never shown.
     */
    private final HudScreenSpace measurementScreenSpace = new HudScreenSpace();
    private final GuiOverlayController measurementOverlays = new GuiOverlayController(new ContainerComponent());
    /**
     * One callback per setting control, rebuilt with the settings dock. Each copies the setting's
     * live value into its control.
     */
    private final List<Runnable> settingSyncers = new ArrayList<>();

    /**
     * Null means nothing is selected, which hides both docks.
     */
    private ManagedHudLayoutRuntime.ElementRuntime selectedElement;
    /**
     * The element and setting list the settings dock was last built for. refreshEditorSettings
     * compares against them to skip rebuilds.
     */
    private ManagedHudLayoutRuntime.ElementRuntime renderedSettingsElement;
    private List<HudEditorSetting> renderedSettings = List.of();
    /**
     * True while the shells sit on canvasLayer with editor handlers installed. onClose resets it
     * so the next tick attaches again.
     */
    private boolean attached;
    /**
     * Set only while refreshSelectionState pushes values into controls, so their onChange handlers
     * skip writing back.
     */
    private boolean syncingControls;

    public HudPlacementScreenView(ManagedHudLayoutRuntime runtime) {
        this.runtime = runtime;
        // Fixes measurement to canvas units no matter what size the real window has.
        measurementScreenSpace.update(CANVAS_WIDTH, CANVAS_HEIGHT);
        devtoolsEnabled(false);
    }

    @Override
    protected void build() {
        HudPlacementTheme theme = runtime.placementTheme();
        root().size(CANVAS_WIDTH, CANVAS_HEIGHT).stack();
        canvasLayer
            .size(CANVAS_WIDTH, CANVAS_HEIGHT)
            .backgroundColor(theme.backgroundColor())
            .zIndex(0);
        root().add(canvasLayer);

        // Anchored bottom-left and shifted 700 to the right and 26 up from the bottom edge, with
        // z-index 1200 so it draws above the element shells on canvasLayer (z 0).
        scaleDock
            .anchor(GuiAnchor.BOTTOM_LEFT)
            .position(700.0F, -26.0F)
            .size(SCALE_DOCK_WIDTH, SCALE_DOCK_HEIGHT)
            .padding(16.0F)
            .layout(ContainerLayout.FLOW_COLUMN)
            .gap(8.0F)
            .backgroundColor(theme.buttonColor().withAlpha(220))
            .borderColor(theme.borderColor())
            .borderWidth(1.0F)
            .cornerRadius(theme.buttonRadius())
            .shadow(new GuiShadow()
                .color(RenderColor.argb(0x54000000))
                .blur(18.0F)
                .spread(0.0F)
                .offset(0.0F, 10.0F))
            .zIndex(1200);

        // Dock width minus 16 padding on each side gives every row 488 units.
        selectedLabel.width(SCALE_DOCK_WIDTH - 32.0F).textScalePixels(13.0F).color(RenderColor.argb(0xE8FFFFFF));
        scaleDock.add(selectedLabel);

        scaleLabel.width(SCALE_DOCK_WIDTH - 32.0F).text("Scale").textScalePixels(11.0F).color(RenderColor.argb(0xB8FFFFFF));
        scaleDock.add(scaleLabel);
        scaleSlider
            .size(SCALE_DOCK_WIDTH - 32.0F, 20.0F)
            .min(0.5D)
            .max(2.0D)
            .step(0.01D)
            .valueFormatter(value -> String.format(Locale.ROOT, "%.0f%%", value * 100.0D))
            .valueLabelPosition(SliderValueLabelPosition.RIGHT)
            .trackColor(RenderColor.argb(0xFF262626))
            .fillColor(theme.elementOutlineColor())
            .thumbColor(RenderColor.argb(0xFFFFFFFF))
            .onChange(value -> {
                // Scaling goes through scaleElement rather than withScale alone, so the element's
                // position is clamped to fit its new size.
                if (!syncingControls && selectedElement != null) {
                    scaleElement(selectedElement, value.floatValue(), true);
                }
            });
        scaleDock.add(scaleSlider);

        textOpacityLabel.width(SCALE_DOCK_WIDTH - 32.0F).text("Component transparency").textScalePixels(11.0F).color(RenderColor.argb(0xB8FFFFFF));
        scaleDock.add(textOpacityLabel);
        textOpacitySlider
            .size(SCALE_DOCK_WIDTH - 32.0F, 20.0F)
            .min(0.0D)
            .max(1.0D)
            .step(0.01D)
            .valueFormatter(value -> String.format(Locale.ROOT, "%.0f%%", value * 100.0D))
            .valueLabelPosition(SliderValueLabelPosition.RIGHT)
            .trackColor(RenderColor.argb(0xFF262626))
            .fillColor(theme.elementOutlineColor().withAlpha(184))
            .thumbColor(RenderColor.argb(0xFFF0F0F0))
            .onChange(value -> {
                // Writes the new opacity straight into the placement, passing true as the finished
                // flag.
                if (!syncingControls && selectedElement != null) {
                    selectedElement.currentPlacement(selectedElement.currentPlacement().withTextOpacity(value.floatValue()), true);
                }
            });
        scaleDock.add(textOpacitySlider);

        contentOpacityLabel.width(SCALE_DOCK_WIDTH - 32.0F).text("Content transparency").textScalePixels(11.0F).color(RenderColor.argb(0xB8FFFFFF));
        scaleDock.add(contentOpacityLabel);
        contentOpacitySlider
            .size(SCALE_DOCK_WIDTH - 32.0F, 20.0F)
            .min(0.0D)
            .max(1.0D)
            .step(0.01D)
            .valueFormatter(value -> String.format(Locale.ROOT, "%.0f%%", value * 100.0D))
            .valueLabelPosition(SliderValueLabelPosition.RIGHT)
            .trackColor(RenderColor.argb(0xFF262626))
            .fillColor(theme.elementOutlineColor().withAlpha(148))
            .thumbColor(RenderColor.argb(0xFFE4E4E4))
            .onChange(value -> {
                if (!syncingControls && selectedElement != null) {
                    selectedElement.currentPlacement(selectedElement.currentPlacement().withContentOpacity(value.floatValue()), true);
                }
            });
        scaleDock.add(contentOpacitySlider);
        root().add(scaleDock);

        // Starts hidden. refreshEditorSettings shows it only when the selected element has at
        // least one setting.
        settingsDock
            .anchor(GuiAnchor.TOP_RIGHT)
            .position(-26.0F, 26.0F)
            .size(SETTINGS_DOCK_WIDTH, SETTINGS_DOCK_HEIGHT)
            .padding(16.0F)
            .flowColumn()
            .gap(10.0F)
            .backgroundColor(theme.buttonColor().withAlpha(226))
            .borderColor(theme.borderColor())
            .borderWidth(1.0F)
            .cornerRadius(theme.buttonRadius())
            .shadow(new GuiShadow()
                .color(RenderColor.argb(0x54000000))
                .blur(18.0F)
                .spread(0.0F)
                .offset(0.0F, 10.0F))
            .zIndex(1200)
            .visible(false);
        settingsTitle.width(SETTINGS_DOCK_WIDTH - 32.0F).text("Element settings").textScalePixels(13.0F).color(RenderColor.argb(0xE8FFFFFF));
        settingsDock.add(settingsTitle);
        // Takes the dock's inner width (398) and leaves 66 units of height for the title and gap,
        // giving 654.
        settingsScroll
            .size(SETTINGS_DOCK_WIDTH - 32.0F, SETTINGS_DOCK_HEIGHT - 66.0F)
            .flowColumn()
            .gap(10.0F)
            .padding(10.0F)
            .backgroundColor(RenderColor.argb(0x12000000))
            .borderColor(RenderColor.argb(0x18FFFFFF))
            .borderWidth(1.0F)
            .cornerRadius(14.0F);
        settingsScroll.showScrollIndicator(true);
        settingsDock.add(settingsScroll);
        root().add(settingsDock);

        // Selects the first element by default, so the scale dock shows as soon as the editor
        // opens if any element exists.
        if (!runtime.elements().isEmpty()) {
            selectedElement = runtime.elements().getFirst();
        }
    }

    @Override
    public void tick() {
        // Shells are attached lazily on the first tick, not in build, and again after an onClose.
        if (!attached) {
            attachElements();
        }
        // Runs every tick, so the sliders follow changes made by dragging the shell's corner or by
        // other code.
        refreshSelectionState();
    }

    @Override
    public void onClose() {
        // Undoes attachElements for every element: the shell is emptied down to just the element's
        // root, taken off the canvas and synced out of edit mode.
        for (ManagedHudLayoutRuntime.ElementRuntime element : runtime.elements()) {
            // Removing the root before clearChildren and adding it back keeps the root attached
            // while any other child is dropped.
            element.shell().remove(element.element().root());
            element.shell().clearChildren();
            element.shell().add(element.element().root());
            canvasLayer.remove(element.shell());
            element.syncShell(false);
        }
        // Cleared before editorOpen(false), so the next tick runs attachElements again and turns
        // editor mode back on.
        attached = false;
        runtime.editorOpen(false);
    }

    private void attachElements() {
        // Editor mode is switched on before the shells are synced for editing and placed on the
        // canvas.
        runtime.editorOpen(true);
        for (ManagedHudLayoutRuntime.ElementRuntime element : runtime.elements()) {
            HudLayoutElementShell shell = element.shell();
            shell.onSelect(() -> selectElement(element));
            // Each lambda captures its own element, so one shell's events never touch another
            // element.
            shell.dragHandler((dragShell, proposedX, proposedY, finished) -> moveElement(element, proposedX, proposedY, finished));
            shell.scaleHandler((dragShell, proposedScale, finished) -> scaleElement(element, proposedScale, finished));
            element.syncShell(true);
            canvasLayer.add(shell);
        }
        attached = true;
    }

    void selectElement(ManagedHudLayoutRuntime.ElementRuntime element) {
        // Null is accepted and clears the selection. Only elements owned by this runtime can be
        // selected, compared with List.contains.
        if (element != null && !runtime.elements().contains(element)) {
            throw new IllegalArgumentException("Selected HUD element does not belong to this placement view");
        }
        selectedElement = element;
    }

    /**
     * Positions pass through clamp, snap, and clamp again. Snapping works on absolute canvas
     * boxes, while placements store anchor-relative offsets, so the result is converted back with
     * offsetXForAbsoluteLeft and offsetYForAbsoluteTop.
     */
    private void moveElement(ManagedHudLayoutRuntime.ElementRuntime element, float proposedX, float proposedY, boolean finished) {
        float shellWidth = measuredWidth(element);
        float shellHeight = measuredHeight(element);
        float parentWidth = canvasLayer.contentBounds().width;
        float parentHeight = canvasLayer.contentBounds().height;
        // The first clamp keeps the box inside the canvas before its absolute bounds are used for
        // snapping.
        float clampedX = element.clampX(proposedX, shellWidth, parentWidth);
        float clampedY = element.clampY(proposedY, shellHeight, parentHeight);
        GuiBox absoluteBounds = element.absoluteBounds(clampedX, clampedY, shellWidth, shellHeight, parentWidth, parentHeight);
        float snappedAbsoluteX = snapAbsoluteX(element, absoluteBounds);
        float snappedAbsoluteY = snapAbsoluteY(element, absoluteBounds);
        float snappedX = element.offsetXForAbsoluteLeft(snappedAbsoluteX, shellWidth, parentWidth);
        float snappedY = element.offsetYForAbsoluteTop(snappedAbsoluteY, shellHeight, parentHeight);
        // Clamps a second time because a snap shift of up to 20 units could push the box past the
        // canvas edge.
        float finalX = element.clampX(snappedX, shellWidth, parentWidth);
        float finalY = element.clampY(snappedY, shellHeight, parentHeight);
        // The drag's finished flag is passed through unchanged with the new position.
        element.currentPlacement(element.currentPlacement().withPosition(finalX, finalY), finished);
    }

    /**
     * Recovers the unscaled size by dividing the measured size by the shell's current scale, then
     * applies the new scale. For example, a shell measured 200 wide at scale 2.0 has base width
     * 100, so at scale 0.5 it becomes 50 wide.
     */
    private void scaleElement(ManagedHudLayoutRuntime.ElementRuntime element, float proposedScale, boolean finished) {
        HudLayoutElementShell shell = element.shell();
        // The 0.01 floor keeps the division safe when the shell reports a zero or near-zero scale.
        float oldScale = Math.max(0.01F, shell.scaleFactor());
        float newScale = HudPlacement.clampScale(proposedScale);
        // The 1-unit floor keeps base sizes positive even for empty shells.
        float baseWidth = Math.max(1.0F, measuredWidth(element) / oldScale);
        float baseHeight = Math.max(1.0F, measuredHeight(element) / oldScale);
        float scaledWidth = baseWidth * newScale;
        float scaledHeight = baseHeight * newScale;
        HudPlacement current = element.currentPlacement();
        // Re-clamps the stored offsets against the size the element will have at its new scale, so
        // growing near an edge keeps it on the canvas.
        float clampedX = element.clampX(current.x(), scaledWidth, canvasLayer.contentBounds().width);
        float clampedY = element.clampY(current.y(), scaledHeight, canvasLayer.contentBounds().height);
        element.currentPlacement(current.withPosition(clampedX, clampedY).withScale(newScale), finished);
    }

    // Shifts the moving box so its left, center or right edge lines up with the closest edge of a nearby visible element.
    private float snapAbsoluteX(ManagedHudLayoutRuntime.ElementRuntime movingElement, GuiBox movingBounds) {
        // Example: moving edges 100/125/150 against another element's edges 160/180/200. The
        // closest pair is 150→160, a delta of 10, which is within 20, so the method returns 110.
        float[] movingEdges = {movingBounds.x, movingBounds.centerX(), movingBounds.right()};
        float bestShift = 0.0F;
        // Starts just above the threshold, so a shift is recorded only when some pair lies within
        // SNAP_THRESHOLD. Otherwise bestShift stays 0 and x is returned unchanged.
        float bestDelta = SNAP_THRESHOLD + 1.0F;
        for (ManagedHudLayoutRuntime.ElementRuntime other : runtime.elements()) {
            if (other == movingElement || !other.shell().visible()) {
                continue;
            }
            GuiBox otherBounds = resolvedBounds(other);
            // Horizontal snapping counts only elements whose vertical span lies within 30 units of
            // the moving box.
            if (!crossAxisNear(movingBounds.y, movingBounds.bottom(), otherBounds.y, otherBounds.bottom())) {
                continue;
            }
            float[] targetEdges = {otherBounds.x, otherBounds.centerX(), otherBounds.right()};
            for (float movingEdge : movingEdges) {
                for (float targetEdge : targetEdges) {
                    float delta = targetEdge - movingEdge;
                    float distance = Math.abs(delta);
                    // The strict less-than keeps the first pair found when distances tie.
                    if (distance <= SNAP_THRESHOLD && distance < bestDelta) {
                        bestDelta = distance;
                        bestShift = delta;
                    }
                }
            }
        }
        return movingBounds.x + bestShift;
    }

    /**
     * Mirrors snapAbsoluteX on the vertical axis. It tries top, center and bottom edges, and
     * filters candidates by how near their horizontal spans are.
     */
    private float snapAbsoluteY(ManagedHudLayoutRuntime.ElementRuntime movingElement, GuiBox movingBounds) {
        float[] movingEdges = {movingBounds.y, movingBounds.centerY(), movingBounds.bottom()};
        float bestShift = 0.0F;
        float bestDelta = SNAP_THRESHOLD + 1.0F;
        for (ManagedHudLayoutRuntime.ElementRuntime other : runtime.elements()) {
            if (other == movingElement || !other.shell().visible()) {
                continue;
            }
            GuiBox otherBounds = resolvedBounds(other);
            if (!crossAxisNear(movingBounds.x, movingBounds.right(), otherBounds.x, otherBounds.right())) {
                continue;
            }
            float[] targetEdges = {otherBounds.y, otherBounds.centerY(), otherBounds.bottom()};
            for (float movingEdge : movingEdges) {
                for (float targetEdge : targetEdges) {
                    float delta = targetEdge - movingEdge;
                    float distance = Math.abs(delta);
                    if (distance <= SNAP_THRESHOLD && distance < bestDelta) {
                        bestDelta = distance;
                        bestShift = delta;
                    }
                }
            }
        }
        return movingBounds.y + bestShift;
    }

    /**
     * Gives another element's on-canvas box from its stored placement and fresh measurements,
     * relative to the fixed canvas size.
     */
    private GuiBox resolvedBounds(ManagedHudLayoutRuntime.ElementRuntime element) {
        HudPlacement placement = element.currentPlacement();
        return element.absoluteBounds(placement.x(), placement.y(), measuredWidth(element), measuredHeight(element), CANVAS_WIDTH, CANVAS_HEIGHT);
    }

    private float measuredWidth(ManagedHudLayoutRuntime.ElementRuntime element) {
        // The context has no real renderer, zero values elsewhere and the measurement-only screen
        // space and overlays. It is enough for the shell to report its preferred size.
        GuiRenderContext measurementContext = new GuiRenderContext(
            null,
            measurementScreenSpace,
            0.0,
            measurementOverlays,
            0.0F,
            0.0F
        );
        // Sizes are floored at 1 so empty shells still have a usable box for clamping and
        // snapping.
        return Math.max(1.0F, element.shell().preferredWidth(measurementContext));
    }

    private float measuredHeight(ManagedHudLayoutRuntime.ElementRuntime element) {
        GuiRenderContext measurementContext = new GuiRenderContext(
            null,
            measurementScreenSpace,
            0.0,
            measurementOverlays,
            0.0F,
            0.0F
        );
        return Math.max(1.0F, element.shell().preferredHeight(measurementContext));
    }

    /**
     * Returns the gap between two spans, or 0 when they overlap. For example, spans 0–50 and
     * 70–100 have a gap of 20 (near), while 0–50 and 90–100 have a gap of 40 (not near).
     */
    private boolean crossAxisNear(float startA, float endA, float startB, float endB) {
        float gap;
        if (endA < startB) {
            gap = startB - endA;
        } else if (endB < startA) {
            gap = startA - endB;
        } else {
            gap = 0.0F;
        }
        return gap <= SNAP_CROSS_AXIS_THRESHOLD;
    }

    private void refreshSelectionState() {
        for (ManagedHudLayoutRuntime.ElementRuntime element : runtime.elements()) {
            // Compares by identity, so at most the selected shell is marked selected.
            element.shell().selected(element == selectedElement);
        }

        // Runs before the syncers below, so the syncer list always belongs to the controls for the
        // current selection.
        refreshEditorSettings();
        // Every value write below happens with the flag set, so any onChange these writes trigger
        // is ignored. The finally block clears the flag on the early return too.
        syncingControls = true;
        try {
            if (selectedElement == null) {
                scaleDock.visible(false);
                settingsDock.visible(false);
                selectedLabel.text("");
                return;
            }
            scaleDock.visible(true);
            HudPlacement placement = selectedElement.currentPlacement();
            // The label shows the element's id and a short usage hint.
            selectedLabel.text(String.format(Locale.ROOT, "%s | drag to move, drag the corner to scale", selectedElement.id()));
            scaleSlider.value(placement.scale());
            textOpacitySlider.value(placement.textOpacity());
            contentOpacitySlider.value(placement.contentOpacity());
            // Copies each setting's current value into its slider or toggle, picking up changes
            // made outside the editor.
            for (Runnable settingSyncer : settingSyncers) {
                settingSyncer.run();
            }
        } finally {
            syncingControls = false;
        }
    }

    private void refreshEditorSettings() {
        List<HudEditorSetting> settings = selectedElement == null
            ? List.of()
            : selectedElement.element().editorSettings();
        // Rebuilds only when the selection changes or the element returns a setting list that
        // isn't equal to the last one. Otherwise it keeps the existing controls and their state.
        if (selectedElement == renderedSettingsElement && settings.equals(renderedSettings)) {
            return;
        }

        renderedSettingsElement = selectedElement;
        renderedSettings = settings;
        // Old syncers and rows are dropped together, so no syncer outlives its control.
        settingSyncers.clear();
        settingsScroll.clearChildren();
        settingsDock.visible(selectedElement != null && !settings.isEmpty());
        if (selectedElement == null || settings.isEmpty()) {
            return;
        }

        settingsTitle.text(selectedElement.id() + " settings");
        for (HudEditorSetting setting : settings) {
            // Setting kinds other than Slider and Toggle get no control.
            if (setting instanceof HudEditorSetting.Slider sliderSetting) {
                addSliderSetting(sliderSetting);
            } else if (setting instanceof HudEditorSetting.Toggle toggleSetting) {
                addToggleSetting(toggleSetting);
            }
        }
    }

    private void addSliderSetting(HudEditorSetting.Slider setting) {
        // Each row is 358 wide: the scroll area's 398 inner width minus its 10 padding on both
        // sides, plus 20 more.
        ContainerComponent row = new ContainerComponent().size(SETTINGS_DOCK_WIDTH - 72.0F, 60.0F).flowColumn().gap(6.0F);
        row.add(new TextComponent()
            .width(SETTINGS_DOCK_WIDTH - 72.0F)
            .text(setting.name())
            .textScalePixels(11.0F)
            .color(RenderColor.argb(0xB8FFFFFF))
            .shadow(false));
        SliderComponent slider = new SliderComponent()
            .size(SETTINGS_DOCK_WIDTH - 72.0F, 24.0F)
            .min(setting.min())
            .max(setting.max())
            .step(setting.step())
            .valueFormatter(setting::format)
            .valueLabelPosition(SliderValueLabelPosition.RIGHT)
            .trackColor(RenderColor.argb(0xFF262626))
            .fillColor(runtime.placementTheme().elementOutlineColor().withAlpha(184))
            .thumbColor(RenderColor.argb(0xFFF0F0F0))
            .onChange(value -> {
                // Applies only while the dock still belongs to the element it was built for. A
                // control left from a previous selection can't change the new one.
                if (!syncingControls && selectedElement == renderedSettingsElement) {
                    setting.apply(value);
                }
            });
        row.add(slider);
        // The syncer reads the setting's current value each tick, so the slider follows changes
        // made elsewhere.
        settingSyncers.add(() -> slider.value(setting.value()));
        settingsScroll.add(row);
    }

    private void addToggleSetting(HudEditorSetting.Toggle setting) {
        // Row width of 358 is split into a 282 label, a 10 gap and the 66-wide switch.
        ContainerComponent row = new ContainerComponent().size(SETTINGS_DOCK_WIDTH - 72.0F, 42.0F).flowRow().gap(10.0F);
        row.add(new TextComponent()
            .width(SETTINGS_DOCK_WIDTH - 148.0F)
            .text(setting.name())
            .textScalePixels(11.0F)
            .color(RenderColor.argb(0xB8FFFFFF))
            .shadow(false));
        ToggleSwitchComponent toggle = new ToggleSwitchComponent();
        toggle.size(66.0F, 34.0F);
        toggle.trackOnColor(runtime.placementTheme().elementOutlineColor().withAlpha(200));
        toggle.onChange(value -> {
            // Same guard as the slider rows: programmatic syncs and controls from a previous
            // selection don't apply values.
            if (!syncingControls && selectedElement == renderedSettingsElement) {
                setting.apply(value);
            }
        });
        row.add(toggle);
        // Registered after the toggle is built, so the next refreshSelectionState sets its initial
        // position from the setting.
        settingSyncers.add(() -> toggle.value(setting.value()));
        settingsScroll.add(row);
    }
}
