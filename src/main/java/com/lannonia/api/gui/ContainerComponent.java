/*
 * Places its visible children on each arrange call and sends presses and wheel turns down to them.
 * arrange stores its own bounds first, then gives each visible child its preferred size at a spot
 * inside contentBounds, moving a cursor for the flow layouts. Hit tests read the bounds from that
 * last arrange and try matching children topmost first; the container takes no press itself.
 */
package com.lannonia.api.gui;

import com.lannonia.api.RenderColor;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its visible children out in its bounds less padding: STACK at each child's anchor plus
 * offset, FLOW_COLUMN and FLOW_ROW one after another from the top-left, gap apart.
 */
public class ContainerComponent extends GuiComponent<ContainerComponent> {
    /**
     * Package-private, so subclasses and same-package code read it directly; list order is layout
     * order and, at equal zIndex, later entries are hit first.
     */
    final List<GuiComponent<?>> children = new ArrayList<>();
    /**
     * The flow layouts ignore each child's anchor and offset.
     */
    private ContainerLayout layout = ContainerLayout.STACK;
    /**
     * Inset on all four sides, so content is 2 x padding narrower and shorter than the bounds.
     */
    private float padding;
    private float gap;
    private RenderColor backgroundColor;
    private RenderColor borderColor;
    private float borderWidth;
    private float cornerRadius;
    private GuiShadow shadow;

    public void add(GuiComponent<?> child) {
        children.add(child);
    }

    /**
     * Removes by equality, the first match only; an absent child is a no-op.
     */
    public void remove(GuiComponent<?> child) {
        children.remove(child);
    }

    public void clearChildren() {
        children.clear();
    }

    public ContainerComponent layout(ContainerLayout layout) {
        this.layout = layout;
        return this;
    }

    public ContainerComponent stack() {
        return layout(ContainerLayout.STACK);
    }

    public ContainerComponent flowColumn() {
        return layout(ContainerLayout.FLOW_COLUMN);
    }

    public ContainerComponent flowRow() {
        return layout(ContainerLayout.FLOW_ROW);
    }

    public ContainerComponent padding(float padding) {
        this.padding = padding;
        return this;
    }

    public ContainerComponent gap(float gap) {
        this.gap = gap;
        return this;
    }

    public ContainerComponent backgroundColor(RenderColor backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public ContainerComponent borderColor(RenderColor borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public ContainerComponent borderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public ContainerComponent cornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public ContainerComponent shadow(GuiShadow shadow) {
        this.shadow = shadow;
        return this;
    }

    /**
     * Derived from the bounds of the last arrange; bounds 0,0 100x50 with padding 4 give 4,4
     * 92x42, and padding over half a side gives a negative size.
     */
    public GuiBox contentBounds() {
        GuiBox bounds = bounds();
        return new GuiBox(bounds.x + padding, bounds.y + padding, bounds.width - 2.0F * padding, bounds.height - 2.0F * padding);
    }

    @Override
    void arrange(GuiRenderContext context, GuiBox bounds) {
        // Must come first, because contentBounds reads the bounds stored here.
        super.arrange(context, bounds);
        GuiBox content = contentBounds();
        float cursor = 0.0F;
        for (GuiComponent<?> child : children) {
            // A hidden child keeps its old bounds and takes no room in a flow.
            if (!child.visible()) {
                continue;
            }
            float width = child.preferredWidth(context);
            float height = child.preferredHeight(context);
            // Nothing shrinks a child to fit. STACK example: a BOTTOM_RIGHT child 100 wide in 1920
            // of content with offsetX -20 lands at x 1820 - 20 = 1800.
            child.arrange(context, switch (layout) {
                case STACK -> new GuiBox(
                    content.x + child.anchor.origin(false, width, content.width) + child.offsetX,
                    content.y + child.anchor.origin(true, height, content.height) + child.offsetY,
                    width,
                    height);
                case FLOW_COLUMN -> new GuiBox(content.x, content.y + cursor, width, height);
                case FLOW_ROW -> new GuiBox(content.x + cursor, content.y, width, height);
            });
            // Flow example: heights 10 and 20 with gap 5 put the children at y 0 and 15. STACK
            // also advances the cursor but never reads it.
            cursor += (layout == ContainerLayout.FLOW_ROW ? width : height) + gap;
        }
    }

    @Override
    GuiComponent<?> mousePressed(float x, float y) {
        // The first non-null target ends the search, so a lower child never sees a press a higher
        // one took.
        for (GuiComponent<?> child : childrenAt(x, y)) {
            GuiComponent<?> target = child.mousePressed(x, y);
            if (target != null) {
                return target;
            }
        }
        return null;
    }

    @Override
    boolean mouseScrolled(float x, float y, double amount) {
        for (GuiComponent<?> child : childrenAt(x, y)) {
            if (child.mouseScrolled(x, y, amount)) {
                return true;
            }
        }
        return false;
    }

    /** The visible children under the point, topmost first: higher zIndex, then the one added last. */
    private List<GuiComponent<?>> childrenAt(float x, float y) {
        // Reversing first and relying on List.sort being stable keeps last-added-first order among
        // equal zIndex.
        List<GuiComponent<?>> under = new ArrayList<>(children.reversed());
        under.removeIf(child -> !child.visible() || !child.bounds().contains(x, y));
        under.sort((first, second) -> Integer.compare(second.zIndex, first.zIndex));
        return under;
    }
}
