/*
 * Drives the config screen by finding widgets whose message starts with a given text, then
 * pressing buttons or typing into fields. open builds a fresh client and passes an update callback
 * that sets and saves ConfigManager's config, so results are read back from that shared static
 * state and from the files on disk.
 */
package com.welmeren.veinminer.client;

import static org.junit.jupiter.api.Assertions.*;

import com.welmeren.veinminer.config.ConfigManager;
import com.welmeren.veinminer.config.VeinMinerConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import org.junit.jupiter.api.Test;

class VeinMinerConfigScreenTest {
    private static final Path DEFAULT_FILE = Paths.get("config", "veinminer.json");
    private final class_437 parent = new class_437(class_2561.method_43470("Parent")) {};
    private class_310 client;

    /** Opens the screen over a parent as VeinMinerClient does, on the default config. */
    private void open(boolean singleplayer) {
        // The new client replaces the static instance, so closing a screen acts on this client.
        client = new class_310(singleplayer);
        // Resets the shared config so a test does not start from values an earlier test saved.
        ConfigManager.set(VeinMinerConfig.defaults());
        client.method_1507(new VeinMinerConfigScreen(parent, ConfigManager.get(), updated -> {
            ConfigManager.set(updated);
            ConfigManager.save();
        }));
    }

    /**
     * Lookup is by prefix: "Enabled" matches a button reading "Enabled: OFF".
     */
    private String label(String start) {
        return client.field_1755.widget(start).message();
    }

    private void press(String start) {
        ((class_4185) client.field_1755.widget(start)).press();
    }

    private String text(String label) {
        return ((class_342) client.field_1755.widget(label)).method_1882();
    }

    /**
     * The field cuts the text to its maximum length before it tells its changed listener.
     */
    private void type(String label, String text) {
        ((class_342) client.field_1755.widget(label)).method_1852(text);
    }

    @Test
    void toggleFlipsLabelAndValue() {
        open(true);
        press("Enabled");
        assertEquals("Enabled: OFF", label("Enabled"));
        press("Save & Close");
        assertFalse(ConfigManager.get().enabled);
    }

    @Test
    void serverLockFlipsOnlyInSingleplayer() {
        open(true);
        press("Server Lock");
        assertEquals("Server Lock: ON", label("Server Lock"));

        open(false);
        // Outside singleplayer the button is inactive, so the press below does nothing and the
        // saved value stays at its default, false.
        assertFalse(client.field_1755.widget("Server Lock").field_22763);
        press("Server Lock");
        press("Save & Close");
        assertFalse(ConfigManager.get().serverLock);
    }

    @Test
    void capFieldsKeepValidNumbersAndFloorAtOne() {
        open(true);
        type("Cap Ores", "12");
        // -5 is saved as 1, and "abc" on the next line keeps the default of 128.
        type("Cap Logs", "-5");
        type("Cap Leaves", "abc");
        press("Save & Close");
        assertEquals(12, ConfigManager.get().capOres);
        assertEquals(1, ConfigManager.get().capLogs);
        assertEquals(128, ConfigManager.get().capLeaves);
    }

    @Test
    void uiScaleStepsWithinBoundsAndKeepsTypedCaps() {
        open(true);
        type("Cap Ores", "12");
        press("UI +");
        // One press moves the scale by 0.05, from 1.0 to 1.05, and the typed cap text must still
        // be there afterwards.
        assertEquals("Scale: 1.05x", label("Scale"));
        assertEquals("12", text("Cap Ores"));
        // Twenty more presses would reach 2.05, so 1.75 is the upper bound; thirty presses down
        // would pass 0.25, so 0.75 is the lower bound.
        for (int i = 0; i < 20; i++) press("UI +");
        assertEquals("Scale: 1.75x", label("Scale"));
        for (int i = 0; i < 30; i++) press("UI -");
        assertEquals("Scale: 0.75x", label("Scale"));
    }

    @Test
    void pathEditorAppliesClearsAndCancels() throws Exception {
        open(true);
        press("Set Config Path");
        // The editor starts filled with the absolute folder of the default file.
        assertEquals(DEFAULT_FILE.toAbsolutePath().getParent().toString(), text("Config Folder Path"));

        // This folder name is 49 characters, above the field's default limit of 32, so reading it
        // back unchanged shows that the limit was raised.
        String folder = "custom/a/folder/longer/than/thirty-two/characters";
        type("Config Folder Path", folder);
        press("Apply");
        Path file = Paths.get(folder, "veinminer.json");
        assertEquals(file.toAbsolutePath().toString(), ConfigManager.getActivePathString());
        assertTrue(Files.exists(file));
        assertEquals(folder, text("Config Folder Path"));

        // An empty folder clears the override, and the active path returns to the default file.
        type("Config Folder Path", "");
        press("Apply");
        assertEquals("", ConfigManager.get().configPathOverride);
        assertEquals(DEFAULT_FILE.toAbsolutePath().toString(), ConfigManager.getActivePathString());

        press("Cancel");
        assertNull(client.field_1755.widget("Config Folder Path"));
    }

    @Test
    void saveWritesEscDoesNotAndAFailedSaveKeepsTheScreen() throws Exception {
        Files.deleteIfExists(DEFAULT_FILE);
        open(true);
        client.field_1755.method_25419();
        assertSame(parent, client.field_1755);
        // Esc returns to the parent without writing anything.
        assertFalse(Files.exists(DEFAULT_FILE));

        open(true);
        press("Save & Close");
        assertSame(parent, client.field_1755);
        assertTrue(Files.exists(DEFAULT_FILE));

        // A folder where the file goes makes the write fail.
        Files.delete(DEFAULT_FILE);
        // Files.writeString fails on a folder, so save throws UncheckedIOException and the screen
        // has to stay open.
        Files.createDirectory(DEFAULT_FILE);
        open(true);
        press("Save & Close");
        // Deleted before the assertion, so the folder is gone even when the check fails and later
        // tests can write the file.
        Files.delete(DEFAULT_FILE);
        assertInstanceOf(VeinMinerConfigScreen.class, client.field_1755);
    }
}
