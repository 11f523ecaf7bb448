/*
 * Builds runtimes over one temporary layout file, opens a HudPlacementScreenView on them and
 * drives it with presses, drags, releases, wheel turns and ticks at canvas coordinates. It then
 * checks selection, dock visibility, placements and what a fresh runtime reads back from the file.
 * Elements are plain 100x50 containers, so each expected number follows from their offsets. The
 * last test checks ContainerComponent's hit order directly.
 */
package com.lannonia.api.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lannonia.api.HudEditorSetting;
import com.lannonia.api.HudPlacement;
import com.lannonia.api.HudPlacementTheme;
import com.lannonia.api.RenderColor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the editor as the game does; canvas coordinates follow from the view's dock sizes. */
class HudPlacementScreenViewTest {
    private static final HudPlacementTheme THEME = new HudPlacementTheme(RenderColor.argb(0), RenderColor.argb(0), RenderColor.argb(0), 8.0F, RenderColor.argb(0));

    /**
     * A fresh folder per test, so the layout file starts absent.
     */
    @TempDir
    Path folder;

    /**
     * Record accessors supply id, root and defaultPlacement, and override editorSettings.
     */
    record Element(String id, GuiComponent<?> root, HudPlacement defaultPlacement, List<HudEditorSetting> editorSettings) implements HudLayoutElement {
    }

    /** A 100x50 element. */
    private static Element element(String id, GuiAnchor anchor, float x, float y, HudEditorSetting... settings) {
        return new Element(id, new ContainerComponent().size(100.0F, 50.0F), new HudPlacement(anchor, x, y, 1.0F, 1.0F, 1.0F), List.of(settings));
    }

    private ManagedHudLayoutRuntime runtime(Element... elements) {
        // Every runtime in a test shares this file, so a later one reads what an earlier one
        // saved.
        ManagedHudLayoutRuntime runtime = new ManagedHudLayoutRuntime(folder.resolve("hud.properties"), THEME);
        for (Element element : elements) {
            runtime.register(element);
        }
        return runtime;
    }

    private static HudPlacementScreenView open(ManagedHudLayoutRuntime runtime) {
        HudPlacementScreenView view = new HudPlacementScreenView(runtime);
        view.open();
        view.tick();
        return view;
    }

    private static void press(HudPlacementScreenView view, float x, float y) {
        view.mousePressed(x, y);
        view.tick();
    }

    private HudPlacement saved(String id) {
        // A fresh runtime on the same file: a saved entry replaces the TOP_LEFT 0,0 default, so
        // this yields the stored placement.
        return runtime(element(id, GuiAnchor.TOP_LEFT, 0.0F, 0.0F)).elements().getFirst().currentPlacement();
    }

    private static boolean docksVisible(HudPlacementScreenView view) {
        // Children 1 and 2 of the root are the ones these tests treat as the docks.
        return view.root().children.get(1).visible() || view.root().children.get(2).visible();
    }

    @Test
    void openingPutsEveryShellOnTheCanvasAndSelectsTheFirst() {
        ManagedHudLayoutRuntime runtime = runtime(element("a", GuiAnchor.TOP_LEFT, 100.0F, 100.0F), element("b", GuiAnchor.TOP_LEFT, 400.0F, 100.0F));
        HudPlacementScreenView view = open(runtime);
        for (ManagedHudLayoutRuntime.ElementRuntime element : runtime.elements()) {
            assertTrue(((ContainerComponent) view.root().children.getFirst()).children.contains(element.shell()));
            // Each shell holds its element root plus the corner handle while editing.
            assertEquals(2, element.shell().children.size());
        }
        assertTrue(runtime.editorOpen());
        assertTrue(runtime.elements().get(0).shell().selected());
        assertFalse(runtime.elements().get(1).shell().selected());
        assertTrue(view.root().children.get(1).visible());
        assertFalse(docksVisible(open(runtime())));
    }

    @Test
    void pressingAShellSelectsTheTopmostAndOnlyOwnElementsCanBeSelected() {
        ManagedHudLayoutRuntime runtime = runtime(element("a", GuiAnchor.TOP_LEFT, 100.0F, 100.0F), element("b", GuiAnchor.TOP_LEFT, 150.0F, 120.0F));
        HudPlacementScreenView view = open(runtime);
        // The point lies in a (100-200, 100-150) and in b (150-250, 120-170); b, registered later,
        // is on top.
        press(view, 160.0F, 130.0F);
        assertTrue(runtime.elements().get(1).shell().selected());
        assertFalse(runtime.elements().get(0).shell().selected());
        view.selectElement(null);
        view.tick();
        assertFalse(runtime.elements().get(1).shell().selected());
        assertFalse(docksVisible(view));
        ManagedHudLayoutRuntime.ElementRuntime foreign = runtime(element("c", GuiAnchor.TOP_LEFT, 0.0F, 0.0F)).elements().getFirst();
        // Only elements of this view's runtime may be selected.
        assertThrows(IllegalArgumentException.class, () -> view.selectElement(foreign));
    }

    @Test
    void draggingAShellMovesItInsideTheCanvasSnapsToANearElementAndSavesOnRelease() {
        ManagedHudLayoutRuntime runtime = runtime(element("a", GuiAnchor.TOP_LEFT, 100.0F, 100.0F), element("b", GuiAnchor.TOP_LEFT, 400.0F, 100.0F));
        ManagedHudLayoutRuntime.ElementRuntime a = runtime.elements().getFirst();
        HudPlacementScreenView view = open(runtime);
        view.mousePressed(150.0F, 120.0F);
        // The move of -650,-620 proposes -550,-520, clamped to the canvas corner 0,0.
        view.mouseDragged(-500.0F, -500.0F);
        assertEquals(a.currentPlacement().withPosition(0.0F, 0.0F), a.currentPlacement());
        // Far from b on the vertical axis: no snap.
        view.mouseDragged(340.0F, 320.0F);
        // 100 + 190 and 100 + 200; a then spans y 300-350, far from b's 100-150.
        assertEquals(a.currentPlacement().withPosition(290.0F, 300.0F), a.currentPlacement());
        // Drags change the placement but write nothing.
        assertFalse(Files.exists(folder.resolve("hud.properties")));
        // a's right edge at 390 snaps to b's left edge at 400.
        view.mouseReleased(340.0F, 120.0F);
        // y comes back to 100, and the snap turns x 290 into 300.
        assertEquals(a.currentPlacement().withPosition(300.0F, 100.0F), a.currentPlacement());
        assertEquals(a.currentPlacement(), saved("a"));
    }

    @Test
    void draggingTheCornerHandleScalesWithinLimitsInsideTheCanvasAndSavesOnRelease() {
        // a spans 1800-1900 by 20-70, so its 12x12 handle covers 1888-1900 by 58-70.
        ManagedHudLayoutRuntime runtime = runtime(element("a", GuiAnchor.TOP_LEFT, 1800.0F, 20.0F));
        ManagedHudLayoutRuntime.ElementRuntime a = runtime.elements().getFirst();
        HudPlacementScreenView view = open(runtime);
        view.mousePressed(1895.0F, 65.0F);
        view.mouseDragged(1995.0F, 65.0F);
        // Scale 1 x (100 + 100) / 100 = 2 makes a 200 wide, so x is pulled back to 1920 - 200 =
        // 1720.
        assertEquals(new HudPlacement(GuiAnchor.TOP_LEFT, 1720.0F, 20.0F, 2.0F, 1.0F, 1.0F), a.currentPlacement());
        view.mouseDragged(2500.0F, 65.0F);
        // A move to 2500 proposes about 7, held at the 2.0 upper limit.
        assertEquals(2.0F, a.currentPlacement().scale());
        view.mouseReleased(1500.0F, 65.0F);
        // Release at 1500 proposes (100 - 395) / 100, below the 0.5 floor; the 50-wide box then
        // fits at x 1720, which stays.
        assertEquals(new HudPlacement(GuiAnchor.TOP_LEFT, 1720.0F, 20.0F, 0.5F, 1.0F, 1.0F), saved("a"));
    }

    @Test
    void dockSlidersAboveAShellChangeTheSelectedPlacementAndSaveIt() {
        // a spans 900-1000 by 900-950, under the scale slider row, so these presses must reach the
        // dock rather than the shell.
        ManagedHudLayoutRuntime runtime = runtime(element("a", GuiAnchor.TOP_LEFT, 900.0F, 900.0F));
        HudPlacementScreenView view = open(runtime);
        // The scale dock's sliders span x 716-1204; scale at y 920, component at 967, content at 1014.
        press(view, 960.0F, 930.0F);
        // The press before hit the scale slider at its midpoint 960, giving 1.25; x 839 is about a
        // quarter of the way along, giving text opacity 0.25.
        press(view, 839.0F, 977.0F);
        view.mousePressed(720.0F, 1024.0F);
        // Dragging left past the slider's start clamps content opacity to 0.
        view.mouseDragged(600.0F, 1024.0F);
        // No release was sent, yet the file already holds the values, so each slider change is
        // saved at once.
        assertEquals(new HudPlacement(GuiAnchor.TOP_LEFT, 900.0F, 900.0F, 1.25F, 0.25F, 0.0F), saved("a"));
        assertEquals(saved("a"), runtime.elements().getFirst().currentPlacement());
    }

    @Test
    void settingsDockEditsTheSelectedElementsOwnSettingsAndScrolls() {
        double[] zoom = {1.0D};
        // Fifteen toggle rows overflow the settings dock, so reaching the last takes a scroll.
        boolean[] flags = new boolean[15];
        List<HudEditorSetting> toggles = new ArrayList<>();
        for (int index = 0; index < flags.length; index++) {
            // Copied so each lambda captures its own index.
            int flag = index;
            toggles.add(new HudEditorSetting.Toggle("Flag " + index, () -> flags[flag], value -> flags[flag] = value));
        }
        // a has Zoom and the Flag 0 toggle, b has no settings, c has all fifteen; a and c share
        // the Flag 0 setting.
        ManagedHudLayoutRuntime runtime = runtime(
            element("a", GuiAnchor.TOP_LEFT, 100.0F, 100.0F, new HudEditorSetting.Slider("Zoom", 0.5D, 4.0D, 0.5D, () -> zoom[0], value -> zoom[0] = value), toggles.getFirst()),
            element("b", GuiAnchor.TOP_LEFT, 400.0F, 100.0F),
            element("c", GuiAnchor.TOP_LEFT, 700.0F, 100.0F, toggles.toArray(HudEditorSetting[]::new)));
        HudPlacementScreenView view = open(runtime);
        // Rows start at y 75 and span x 1490-1848; a toggle is the row's last 66 px.
        press(view, 1848.0F, 104.0F);
        // The press before, at the first row's right end, set Zoom to its 4.0 maximum; this one
        // flips Flag 0 in the second row.
        press(view, 1800.0F, 160.0F);
        assertEquals(4.0D, zoom[0]);
        assertTrue(flags[0]);
        // b has no settings, so the settings dock hides.
        press(view, 450.0F, 120.0F);
        assertFalse(view.root().children.get(2).visible());
        press(view, 750.0F, 120.0F);
        // A large downward turn scrolls as far as the content allows.
        view.mouseScrolled(1600.0F, 400.0F, -100.0D);
        // After that scroll, y 690 is on Flag 14's row.
        press(view, 1800.0F, 690.0F);
        assertTrue(flags[14]);
        view.mouseScrolled(1600.0F, 400.0F, 100.0D);
        // Scrolled back to the top, so y 90 is c's first row; Flag 0, set through a, flips back.
        press(view, 1800.0F, 90.0F);
        assertFalse(flags[0]);
    }

    @Test
    void closingDetachesEveryShellAndOpeningAgainPutsThemBack() {
        ManagedHudLayoutRuntime runtime = runtime(element("a", GuiAnchor.TOP_LEFT, 100.0F, 100.0F));
        HudLayoutElementShell shell = runtime.elements().getFirst().shell();
        HudPlacementScreenView view = open(runtime);
        ContainerComponent canvas = (ContainerComponent) view.root().children.getFirst();
        view.onClose();
        // Only the element root is left: the handle is gone.
        assertEquals(List.of(runtime.elements().getFirst().element().root()), shell.children);
        assertFalse(canvas.children.contains(shell));
        assertFalse(runtime.editorOpen());
        // open builds only the first time, so the canvas is the same object and the shells come
        // back to it.
        view.open();
        view.tick();
        assertTrue(canvas.children.contains(shell));
        assertEquals(2, shell.children.size());
    }

    @Test
    void aNewRuntimePlacesElementsWhereTheLayoutFileSavedThem() {
        HudPlacementScreenView view = open(runtime(element("a", GuiAnchor.BOTTOM_RIGHT, -20.0F, -20.0F)));
        // a spans 1800-1900 x 1010-1060; dragged 1000 px down it stops at the canvas' bottom edge.
        view.mousePressed(1850.0F, 1030.0F);
        // x moves by -100 to offset -120; y's proposed 980 is clamped to 0, the canvas bottom edge
        // for a BOTTOM_RIGHT box.
        view.mouseReleased(1750.0F, 2030.0F);
        // Only a was saved, so b keeps its default while a's TOP_LEFT default is ignored.
        ManagedHudLayoutRuntime reloaded = runtime(element("a", GuiAnchor.TOP_LEFT, 0.0F, 0.0F), element("b", GuiAnchor.TOP_LEFT, 5.0F, 5.0F));
        assertEquals(new HudPlacement(GuiAnchor.BOTTOM_RIGHT, -120.0F, 0.0F, 1.0F, 1.0F, 1.0F), reloaded.elements().get(0).currentPlacement());
        // Registering already pushed the saved offset onto the shell.
        assertEquals(-120.0F, reloaded.elements().get(0).shell().offsetX);
        assertEquals(new HudPlacement(GuiAnchor.TOP_LEFT, 5.0F, 5.0F, 1.0F, 1.0F, 1.0F), reloaded.elements().get(1).currentPlacement());
    }

    @Test
    void aPressGoesToTheHigherZIndexFirstThenToTheChildAddedLast() {
        ContainerComponent container = new ContainerComponent();
        // Three 10x10 switches on the same spot; the first has the higher zIndex.
        for (int zIndex : new int[] {1, 0, 0}) {
            container.add(new ToggleSwitchComponent().size(10.0F, 10.0F).zIndex(zIndex).onChange(value -> { }));
        }
        // A null context is enough, since these sizes never read it.
        container.arrange(null, new GuiBox(0.0F, 0.0F, 10.0F, 10.0F));
        assertSame(container.children.get(0), container.mousePressed(5.0F, 5.0F));
        container.children.get(0).zIndex(0);
        // With every zIndex equal, the switch added last is topmost.
        assertSame(container.children.get(2), container.mousePressed(5.0F, 5.0F));
    }
}
