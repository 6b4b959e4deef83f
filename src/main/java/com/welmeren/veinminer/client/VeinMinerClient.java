/*
 * Loads the stored settings, registers a key binding that defaults to V, and polls that binding at
 * the end of every client tick. Each press schedules an attempt to open VeinMinerConfigScreen on
 * the client, with the screen shown at that moment as its parent. The screen's save callback
 * replaces the stored config and writes it out. Any failure while opening is printed rather than
 * thrown.
 */
package com.welmeren.veinminer.client;

import com.welmeren.veinminer.config.ConfigManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class VeinMinerClient implements ClientModInitializer {
    private static class_304 openConfig;

    @Override
    public void onInitializeClient() {
        ConfigManager.load();

        openConfig = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.veinminer.open_config",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_V,
                "key.categories.veinminer"
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client == null) return;
            // The loop runs once per press the binding reports, so several presses between two
            // ticks each queue their own open attempt.
            while (openConfig.method_1436()) {
                client.execute(() -> {
                    try {
                        // Don't open while paused or while an overlay is showing
                        if (client.method_1493() || client.method_18506() != null) {
                            return;
                        }
                        client.method_1507(new VeinMinerConfigScreen(client.field_1755,
                                ConfigManager.get(),
                                updated -> {
                                    // set comes before save so that the config written out is the
                                    // updated one.
                                    ConfigManager.set(updated);
                                    ConfigManager.save();
                                }));
                    } catch (Throwable t) {
                        System.err.println("[VeinMiner] Failed to open config screen:");
                        t.printStackTrace();
                    }
                });
            }
        });
    }
}
