/*
 * Wraps one element root and reports the root's preferred size times scaleFactor. A press records
 * its start point and the offset, scale and width at that moment, calls onSelect and returns the
 * shell, so it then gets the drags and the release. Each of these passes a proposed offset, or
 * after a press on the handle a proposed scale, to the matching handler; the shell never moves or
 * scales itself.
 */
package com.lannonia.api.gui;

/**
 * Holds an element's root, scaled by scaleFactor. In the editor it has a corner handle at its
 * bottom-right: a press selects the shell, and a drag moves it, or scales it from the handle.
 */
public final class HudLayoutElementShell extends ContainerComponent {
    /**
     * In the stack layout this anchor puts the 12x12 square at the shell's bottom-right corner.
     */
    private final ContainerComponent handle = new ContainerComponent().size(12.0F, 12.0F).anchor(GuiAnchor.BOTTOM_RIGHT);
    private final GuiComponent<?> elementRoot;
    private float scaleFactor = 1.0F;
    private boolean selected;
    private Runnable onSelect;
    private DragHandler dragHandler;
    private ScaleHandler scaleHandler;
    /**
     * Set on each press and read by every later drag and the release.
     */
    private boolean pressedOnHandle;
    private float pressX;
    private float pressY;
    private float pressOffsetX;
    private float pressOffsetY;
    private float pressScale;
    private float pressWidth;

    public interface DragHandler {
        void drag(HudLayoutElementShell shell, float proposedX, float proposedY, boolean finished);
    }

    public interface ScaleHandler {
        void scale(HudLayoutElementShell shell, float proposedScale, boolean finished);
    }

    public HudLayoutElementShell(GuiComponent<?> elementRoot) {
        this.elementRoot = elementRoot;
        add(elementRoot);
    }

    public float scaleFactor() {
        return scaleFactor;
    }

    public HudLayoutElementShell scaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
        return this;
    }

    public boolean selected() {
        return selected;
    }

    public HudLayoutElementShell selected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public HudLayoutElementShell onSelect(Runnable onSelect) {
        this.onSelect = onSelect;
        return this;
    }

    public HudLayoutElementShell dragHandler(DragHandler dragHandler) {
        this.dragHandler = dragHandler;
        return this;
    }

    public HudLayoutElementShell scaleHandler(ScaleHandler scaleHandler) {
        this.scaleHandler = scaleHandler;
        return this;
    }

    /** Adds the corner handle while editing, and takes it away otherwise. */
    void editing(boolean editing) {
        // Removing first means repeated calls never add a second handle; added after the root, it
        // is the last child.
        remove(handle);
        if (editing) {
            add(handle);
        }
    }

    @Override
    public float preferredWidth(GuiRenderContext context) {
        return elementRoot.preferredWidth(context) * scaleFactor;
    }

    @Override
    public float preferredHeight(GuiRenderContext context) {
        return elementRoot.preferredHeight(context) * scaleFactor;
    }

    @Override
    GuiComponent<?> mousePressed(float x, float y) {
        // Uses the handle's bounds from the most recent arrange, which a view runs before each
        // input.
        pressedOnHandle = handle.bounds().contains(x, y);
        pressX = x;
        pressY = y;
        pressOffsetX = offsetX;
        pressOffsetY = offsetY;
        pressScale = scaleFactor;
        pressWidth = bounds().width;
        // onSelect must be set before the first press.
        onSelect.run();
        return this;
    }

    @Override
    void mouseDragged(float x, float y) {
        propose(x, y, false);
    }

    @Override
    void mouseReleased(float x, float y) {
        propose(x, y, true);
    }

    private void propose(float x, float y, boolean finished) {
        if (pressedOnHandle) {
            // Width grows by the horizontal move: width 100, press at x 1895 and drag to 1995
            // propose 1 x 200 / 100 = 2.
            scaleHandler.scale(this, pressScale * (pressWidth + x - pressX) / pressWidth, finished);
        } else {
            // Offset plus move: offset 100,100, a press at 150,120 and a drag to 340,320 propose
            // 290,300.
            dragHandler.drag(this, pressOffsetX + x - pressX, pressOffsetY + y - pressY, finished);
        }
    }
}
