package com.lannonia.api.gui;

/**
 * A screen that the game opens, ticks, feeds mouse input in root coordinates and closes. The root
 * is laid out before each input; a press goes to the topmost visible component under it that takes
 * input, and that one gets the drags and the release.
 */
public abstract class GuiView {
    private final ContainerComponent root = new ContainerComponent();
    private final HudScreenSpace screenSpace = new HudScreenSpace();
    private final GuiOverlayController overlays = new GuiOverlayController(root);
    private boolean built;
    private boolean devtoolsEnabled;
    private GuiComponent<?> pressed;

    protected abstract void build();

    public abstract void tick();

    public abstract void onClose();

    protected ContainerComponent root() {
        return root;
    }

    protected void devtoolsEnabled(boolean devtoolsEnabled) {
        this.devtoolsEnabled = devtoolsEnabled;
    }

    /** Builds the view the first time it is opened. */
    public void open() {
        if (!built) {
            build();
            built = true;
        }
    }

    public void mousePressed(float x, float y) {
        pressed = laidOut(x, y).mousePressed(x, y);
    }

    public void mouseDragged(float x, float y) {
        laidOut(x, y);
        if (pressed != null) {
            pressed.mouseDragged(x, y);
        }
    }

    public void mouseReleased(float x, float y) {
        laidOut(x, y);
        if (pressed != null) {
            pressed.mouseReleased(x, y);
        }
        pressed = null;
    }

    public void mouseScrolled(float x, float y, double amount) {
        laidOut(x, y).mouseScrolled(x, y, amount);
    }

    private ContainerComponent laidOut(float x, float y) {
        GuiRenderContext context = new GuiRenderContext(null, screenSpace, 0.0D, overlays, x, y);
        root.arrange(context, new GuiBox(0.0F, 0.0F, root.preferredWidth(context), root.preferredHeight(context)));
        return root;
    }
}
