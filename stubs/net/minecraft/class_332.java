// Stand-in for the game client: a plain replacement that lets the mod run here, not the real one.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/** The draw context: records the texts drawn, so that the host can print the screen as lines. */
public class class_332 {
    private final TreeMap<Integer, List<String>> rows = new TreeMap<>();

    public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        rows.computeIfAbsent(y, k -> new ArrayList<>()).add(text.getString() + " @" + centerX);
    }

    /** Host side: a line for each height drawn at, top to bottom. */
    @Override
    public String toString() {
        StringBuilder lines = new StringBuilder();
        rows.forEach((y, texts) -> lines.append(String.format("%4d  %s%n", y, String.join("   ", texts))));
        return lines.toString();
    }
}
