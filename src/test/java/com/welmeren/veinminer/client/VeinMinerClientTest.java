/*
 * Checks the V key binding that the client entrypoint registers. start() saves enabled=false and
 * then resets the in-memory config, so a screen reading OFF shows that the stored file was read.
 * pressV queues the key and ticks, and the tests check which screen ends up open.
 */
package com.welmeren.veinminer.client;

import static org.junit.jupiter.api.Assertions.*;

import com.welmeren.veinminer.config.ConfigManager;
import com.welmeren.veinminer.config.VeinMinerConfig;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class VeinMinerClientTest {
    /**
     * An anonymous subclass, because the screen constructor is protected; it is the screen the
     * config screen opens over.
     */
    private final class_437 current = new class_437(class_2561.method_43470("Current")) {};

    @BeforeAll
    static void start() {
        VeinMinerConfig stored = VeinMinerConfig.defaults();
        stored.enabled = false;
        ConfigManager.set(stored);
        // Saved before the reset on the next line, so only the file still holds OFF.
        ConfigManager.save();
        ConfigManager.set(VeinMinerConfig.defaults());
        new VeinMinerClient().onInitializeClient();
    }

    private static void pressV(class_310 client) {
        // press returns false when no binding uses V, so this fails if the entrypoint registered
        // none.
        assertTrue(KeyBindingHelper.press(GLFW.GLFW_KEY_V));
        client.tick();
    }

    @Test
    void pressOpensScreenOverCurrentWithStoredConfig() {
        // Not singleplayer, so an open screen does not pause the game.
        class_310 client = new class_310(false);
        client.method_1507(current);
        pressV(client);
        assertInstanceOf(VeinMinerConfigScreen.class, client.field_1755);
        assertEquals("Enabled: OFF", client.field_1755.widget("Enabled").message());
        client.field_1755.method_25419();
        assertSame(current, client.field_1755);
    }

    @Test
    void pressOpensNothingWhilePausedOrUnderOverlay() {
        // In singleplayer an open screen counts as paused, so V must leave it in place.
        class_310 paused = new class_310(true);
        paused.method_1507(current);
        pressV(paused);
        assertSame(current, paused.field_1755);

        class_310 overlaid = new class_310(false);
        overlaid.overlay = new Object();
        pressV(overlaid);
        assertNull(overlaid.field_1755);
    }
}
