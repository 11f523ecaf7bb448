/*
 * Loads saved placements from a properties file once, in the constructor, matches them to elements
 * by id as they register, and writes every element's placement back when a change is marked
 * finished. Each element gets an ElementRuntime that owns a shell and pushes the placement's
 * anchor, offset and scale onto it, adding the handle while editorOpen is set. ElementRuntime also
 * converts between anchor-relative offsets and canvas positions and clamps offsets to keep a box
 * inside its parent.
 */
package com.lannonia.api.gui;

import com.lannonia.api.HudPlacement;
import com.lannonia.api.HudPlacementTheme;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * Keeps the registered HUD elements and their placements, and saves the placements to the layout
 * file, one line an element id: anchor, x, y, scale, text opacity and content opacity.
 */
public final class ManagedHudLayoutRuntime {
    private final Path layoutFile;
    private final HudPlacementTheme placementTheme;
    /**
     * Keeps every loaded entry, so ids not registered in this run are written back unchanged on
     * the next save.
     */
    private final Properties savedPlacements = new Properties();
    private final List<ElementRuntime> elements = new ArrayList<>();
    /**
     * Read whenever a placement changes, to decide if the shell shows its handle; setting it does
     * not resync shells.
     */
    private boolean editorOpen;

    public ManagedHudLayoutRuntime(Path layoutFile, HudPlacementTheme placementTheme) {
        this.layoutFile = layoutFile;
        this.placementTheme = placementTheme;
        // A missing file means no saved placements; a read failure is rethrown unchecked.
        if (Files.exists(layoutFile)) {
            try (Reader reader = Files.newBufferedReader(layoutFile)) {
                savedPlacements.load(reader);
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
    }

    /** Places the element where the layout file last saved its id, else at its default placement. */
    public ElementRuntime register(HudLayoutElement element) {
        String saved = savedPlacements.getProperty(element.id());
        HudPlacement placement = element.defaultPlacement();
        if (saved != null) {
            // Six space-separated fields as save writes them, e.g. BOTTOM_RIGHT -120.0 0.0 1.0 1.0
            // 1.0; a malformed entry throws here.
            String[] parts = saved.split(" ");
            placement = new HudPlacement(GuiAnchor.valueOf(parts[0]), Float.parseFloat(parts[1]), Float.parseFloat(parts[2]),
                Float.parseFloat(parts[3]), Float.parseFloat(parts[4]), Float.parseFloat(parts[5]));
        }
        ElementRuntime runtime = new ElementRuntime(element);
        // Not finished, so registering never writes the file.
        runtime.currentPlacement(placement, false);
        elements.add(runtime);
        return runtime;
    }

    public List<ElementRuntime> elements() {
        return Collections.unmodifiableList(elements);
    }

    public HudPlacementTheme placementTheme() {
        return placementTheme;
    }

    public boolean editorOpen() {
        return editorOpen;
    }

    public void editorOpen(boolean editorOpen) {
        this.editorOpen = editorOpen;
    }

    /**
     * Rewrites the whole file with every registered element, not only the one that changed.
     */
    private void save() {
        for (ElementRuntime element : elements) {
            HudPlacement placement = element.placement;
            savedPlacements.setProperty(element.id(), placement.anchor() + " " + placement.x() + " " + placement.y() + " "
                + placement.scale() + " " + placement.textOpacity() + " " + placement.contentOpacity());
        }
        try (Writer writer = Files.newBufferedWriter(layoutFile)) {
            savedPlacements.store(writer, null);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /** One registered element, its shell and its current placement. */
    public final class ElementRuntime {
        private final HudLayoutElement element;
        private final HudLayoutElementShell shell;
        private HudPlacement placement;

        private ElementRuntime(HudLayoutElement element) {
            this.element = element;
            // Made once per element; the shell's first child is the element's root.
            this.shell = new HudLayoutElementShell(element.root());
        }

        public String id() {
            return element.id();
        }

        public HudLayoutElement element() {
            return element;
        }

        public HudLayoutElementShell shell() {
            return shell;
        }

        public HudPlacement currentPlacement() {
            return placement;
        }

        /** Keeps the placement and syncs the shell at once; a finished one is also saved. */
        public void currentPlacement(HudPlacement placement, boolean finished) {
            this.placement = placement;
            // The shell changes at once, so the next layout already shows it; saving follows only
            // after both.
            syncShell(editorOpen);
            if (finished) {
                save();
            }
        }

        /** Puts anchor, offset and scale on the shell; with editing the shell has its corner handle. */
        public void syncShell(boolean editing) {
            shell.anchor(placement.anchor()).position(placement.x(), placement.y());
            shell.scaleFactor(placement.scale()).editing(editing);
        }

        /** The nearest offset that keeps the box inside the parent. */
        public float clampX(float offset, float size, float parentSize) {
            // Example TOP_LEFT, offset -500, size 100, parent 1920: origin 0 and the start -500 is
            // raised to 0, giving offset 0.
            return clamp(offset, placement.anchor().origin(false, size, parentSize), parentSize - size);
        }

        public float clampY(float offset, float size, float parentSize) {
            // Example BOTTOM_RIGHT, size 50, parent 1080: origin 1030, so offset 980 would start
            // at 2010 and comes back as 0.
            return clamp(offset, placement.anchor().origin(true, size, parentSize), parentSize - size);
        }

        private static float clamp(float offset, float origin, float maxStart) {
            // Works on the absolute start origin + offset, bounds it to 0..maxStart, then turns it
            // back into an offset.
            return Math.max(0.0F, Math.min(origin + offset, maxStart)) - origin;
        }

        public GuiBox absoluteBounds(float x, float y, float width, float height, float parentWidth, float parentHeight) {
            GuiAnchor anchor = placement.anchor();
            // The canvas position is the anchor origin plus the offset; the two methods below
            // invert this.
            return new GuiBox(anchor.origin(false, width, parentWidth) + x, anchor.origin(true, height, parentHeight) + y, width, height);
        }

        public float offsetXForAbsoluteLeft(float left, float width, float parentWidth) {
            // Example BOTTOM_RIGHT, width 100, parent 1920: a left edge of 1700 gives offset 1700
            // - 1820 = -120.
            return left - placement.anchor().origin(false, width, parentWidth);
        }

        public float offsetYForAbsoluteTop(float top, float height, float parentHeight) {
            return top - placement.anchor().origin(true, height, parentHeight);
        }
    }
}
