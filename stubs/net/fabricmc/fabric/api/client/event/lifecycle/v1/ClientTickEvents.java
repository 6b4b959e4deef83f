// Stand-in for the mod loader: a plain replacement that lets the mod run here, not the real one.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;

public final class ClientTickEvents {
    public static final Event END_CLIENT_TICK = new Event();

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(class_310 client);
    }

    public static final class Event {
        private final List<EndTick> listeners = new ArrayList<>();

        public void register(EndTick listener) {
            listeners.add(listener);
        }

        /** Host side: the game's tick calls every registered listener. */
        public void fire(class_310 client) {
            listeners.forEach(l -> l.onEndTick(client));
        }
    }
}
