package com.lannonia.api.gui;

/**
 * Base of all components. Fluent setters return the component's own type.
 */
public abstract class GuiComponent<T extends GuiComponent<T>> {
    private String id;
    private float width;
    private float height;
    float offsetX;
    float offsetY;
    GuiAnchor anchor = GuiAnchor.TOP_LEFT;
    int zIndex;
    private boolean visible = true;
    private GuiBox bounds = new GuiBox(0.0F, 0.0F, 0.0F, 0.0F);

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T id(String id) {
        this.id = id;
        return self();
    }

    public T size(float width, float height) {
        this.width = width;
        this.height = height;
        return self();
    }

    public T width(float width) {
        this.width = width;
        return self();
    }

    /** Sets the offset from the anchor. */
    public T position(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
        return self();
    }

    public T anchor(GuiAnchor anchor) {
        this.anchor = anchor;
        return self();
    }

    public T zIndex(int zIndex) {
        this.zIndex = zIndex;
        return self();
    }

    public T visible(boolean visible) {
        this.visible = visible;
        return self();
    }

    public boolean visible() {
        return visible;
    }

    public float preferredWidth(GuiRenderContext context) {
        return width;
    }

    public float preferredHeight(GuiRenderContext context) {
        return height;
    }

    /** The bounds that the last layout gave this component. */
    public GuiBox bounds() {
        return bounds;
    }

    void arrange(GuiRenderContext context, GuiBox bounds) {
        this.bounds = bounds;
    }

    /** Takes a press inside its bounds; gives the component that took it, or null. */
    GuiComponent<?> mousePressed(float x, float y) {
        return null;
    }

    void mouseDragged(float x, float y) {
    }

    void mouseReleased(float x, float y) {
    }

    /** Takes a wheel turn inside its bounds; gives whether it was used. */
    boolean mouseScrolled(float x, float y, double amount) {
        return false;
    }
}
