// A stand-in for the game that hosts the HUD API, not part of the API: it registers two sample
// elements, opens the HUD placement editor, and feeds it the input that the game would send, read
// from standard input a line at a time, printing the state after each. It draws nothing.
import com.lannonia.api.HudEditorSetting;
import com.lannonia.api.HudPlacement;
import com.lannonia.api.HudPlacementTheme;
import com.lannonia.api.RenderColor;
import com.lannonia.api.gui.ContainerComponent;
import com.lannonia.api.gui.GuiAnchor;
import com.lannonia.api.gui.GuiComponent;
import com.lannonia.api.gui.HudLayoutElement;
import com.lannonia.api.gui.HudPlacementScreenView;
import com.lannonia.api.gui.ManagedHudLayoutRuntime;
import com.lannonia.api.gui.TextComponent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;

public final class HudEditorHost {
    private static boolean seconds;
    private static double zoom = 1.0D;

    record Sample(String id, GuiComponent<?> root, HudPlacement defaultPlacement, List<HudEditorSetting> editorSettings) implements HudLayoutElement {
    }

    public static void main(String[] args) throws IOException {
        HudPlacementTheme theme = new HudPlacementTheme(RenderColor.argb(0x80101010), RenderColor.argb(0xFF202020),
            RenderColor.argb(0xFF505050), 8.0F, RenderColor.argb(0xFF4FC3F7));
        ManagedHudLayoutRuntime runtime = new ManagedHudLayoutRuntime(Path.of(args.length > 0 ? args[0] : "hud-layout.properties"), theme);
        runtime.register(new Sample("clock", new TextComponent().width(100.0F).textScalePixels(20.0F),
            new HudPlacement(GuiAnchor.TOP_LEFT, 20.0F, 20.0F, 1.0F, 1.0F, 1.0F),
            List.of(new HudEditorSetting.Toggle("Show seconds", () -> seconds, value -> seconds = value))));
        runtime.register(new Sample("minimap", new ContainerComponent().size(200.0F, 200.0F),
            new HudPlacement(GuiAnchor.BOTTOM_RIGHT, -20.0F, -20.0F, 1.0F, 1.0F, 1.0F),
            List.of(new HudEditorSetting.Slider("Zoom", 0.5D, 4.0D, 0.5D, () -> zoom, value -> zoom = value))));
        HudPlacementScreenView view = new HudPlacementScreenView(runtime);
        view.open();
        view.tick();
        boolean open = true;
        print(runtime);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            String[] words = line.trim().split("\\s+");
            int length = switch (words[0]) {
                case "press", "drag", "release" -> 3;
                case "scroll" -> 4;
                case "close", "open" -> 1;
                default -> 0;
            };
            float[] numbers = new float[words.length];
            try {
                for (int index = 1; index < words.length; index++) {
                    numbers[index] = Float.parseFloat(words[index]);
                }
            } catch (NumberFormatException exception) {
                length = 0;
            }
            if (words.length != length) {
                System.out.println("unknown: " + line);
                continue;
            }
            if (words[0].equals("close")) {
                view.onClose();
                open = false;
            } else if (words[0].equals("open")) {
                view.open();
                open = true;
            } else if (open) {
                // The game hands mouse input only to an open view.
                switch (words[0]) {
                    case "press" -> view.mousePressed(numbers[1], numbers[2]);
                    case "drag" -> view.mouseDragged(numbers[1], numbers[2]);
                    case "release" -> view.mouseReleased(numbers[1], numbers[2]);
                    default -> view.mouseScrolled(numbers[1], numbers[2], numbers[3]);
                }
            }
            if (open) {
                view.tick();
            }
            System.out.println("> " + line);
            print(runtime);
        }
    }

    private static void print(ManagedHudLayoutRuntime runtime) {
        for (ManagedHudLayoutRuntime.ElementRuntime element : runtime.elements()) {
            System.out.println((element.shell().selected() ? "* " : "  ") + element.id() + " " + element.currentPlacement());
        }
        System.out.println("editorOpen=" + runtime.editorOpen() + " seconds=" + seconds + " zoom=" + zoom);
    }
}
