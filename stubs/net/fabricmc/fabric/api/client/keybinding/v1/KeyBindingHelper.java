// Stand-in for the mod loader: a plain replacement that lets the mod run here, not the real one.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> BINDINGS = new ArrayList<>();

    public static class_304 registerKeyBinding(class_304 binding) {
        BINDINGS.add(binding);
        return binding;
    }

    /** Host side: queues a press of the key on each binding to it; false when none is bound. */
    public static boolean press(int keyCode) {
        boolean bound = false;
        for (class_304 binding : BINDINGS) {
            if (binding.keyCode == keyCode) {
                binding.timesPressed++;
                bound = true;
            }
        }
        return bound;
    }
}
