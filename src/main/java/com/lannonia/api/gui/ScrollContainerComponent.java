package com.lannonia.api.gui;

/**
 * A container whose children scroll up and down with the mouse wheel when they overflow it.
 */
public class ScrollContainerComponent extends ContainerComponent {
    private static final float SCROLL_STEP = 20.0F;

    private boolean showScrollIndicator;
    private float scroll;

    public ScrollContainerComponent showScrollIndicator(boolean showScrollIndicator) {
        this.showScrollIndicator = showScrollIndicator;
        return this;
    }

    @Override
    void arrange(GuiRenderContext context, GuiBox bounds) {
        super.arrange(context, bounds);
        float contentBottom = contentBounds().bottom();
        for (GuiComponent<?> child : children) {
            if (child.visible()) {
                contentBottom = Math.max(contentBottom, child.bounds().bottom());
            }
        }
        // Never past either end.
        scroll = Math.max(0.0F, Math.min(scroll, contentBottom - contentBounds().bottom()));
        for (GuiComponent<?> child : children) {
            GuiBox unscrolled = child.bounds();
            if (child.visible()) {
                child.arrange(context, new GuiBox(unscrolled.x, unscrolled.y - scroll, unscrolled.width, unscrolled.height));
            }
        }
    }

    /** A positive amount scrolls up, a negative one down. */
    @Override
    boolean mouseScrolled(float x, float y, double amount) {
        if (!super.mouseScrolled(x, y, amount)) {
            scroll -= (float) amount * SCROLL_STEP;
        }
        return true;
    }
}
