// Stand-in for the game client: a plain replacement that lets the mod run here, not the real one.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/** The game client, with a window of 640 by 360 scaled pixels. */
public class class_310 {
    private static class_310 instance;

    public class_437 field_1755;
    /** Host side: the overlay showing, or null. */
    public Object overlay;
    private final boolean singleplayer;
    private final class_327 textRenderer = new class_327();
    private final List<Runnable> tasks = new ArrayList<>();

    /** Host side: starts the client, in a singleplayer world or not, with no screen open. */
    public class_310(boolean singleplayer) {
        this.singleplayer = singleplayer;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public boolean method_1542() {
        return singleplayer;
    }

    /** In singleplayer an open screen pauses the game. */
    public boolean method_1493() {
        return singleplayer && field_1755 != null;
    }

    public Object method_18506() {
        return overlay;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Makes the screen the current one and initialises it; null goes back to the game. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen == null) return;
        screen.field_22789 = 640;
        screen.field_22790 = 360;
        screen.field_22793 = textRenderer;
        screen.method_37067();
        screen.method_25426();
    }

    /** Host side: one tick runs the tick listeners, then the tasks queued until then. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.fire(this);
        List<Runnable> queued = new ArrayList<>(tasks);
        tasks.clear();
        queued.forEach(Runnable::run);
    }
}
