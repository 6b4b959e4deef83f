// Stand-in for the game client: a plain replacement that lets the mod run here, not the real one.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A screen. */
public class class_437 {
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_339> widgets = new ArrayList<>();

    protected class_437(class_2561 title) {
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void method_37067() {
        widgets.clear();
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 widget : widgets) widget.method_25394(context, mouseX, mouseY, delta);
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    /** Host side: the first widget whose message starts with the text, or null. */
    public class_339 widget(String messageStart) {
        for (class_339 widget : widgets) {
            if (widget.message().startsWith(messageStart)) return widget;
        }
        return null;
    }
}
