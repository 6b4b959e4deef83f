/*
 * Round-trips the config through its JSON files using ConfigManager's static state. changed
 * differs from the defaults in three fields, so a load that fell back to the defaults shows up as
 * enabled true or capLogs 128.
 */
package com.welmeren.veinminer.config;

import static org.junit.jupiter.api.Assertions.*;

import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

class ConfigManagerTest {
    private static final Path DEFAULT_FILE = Paths.get("config", "veinminer.json");

    private static VeinMinerConfig changed(String override) {
        VeinMinerConfig config = VeinMinerConfig.defaults();
        config.enabled = false;
        config.capLogs = 7;
        config.uiScale = 1.5f;
        config.configPathOverride = override;
        return config;
    }

    @Test
    void saveThenLoadGivesBackChangedValues() {
        ConfigManager.set(changed(""));
        ConfigManager.save();
        ConfigManager.set(VeinMinerConfig.defaults());
        // load replaces the in-memory defaults with what save wrote to the default file.
        ConfigManager.load();
        assertFalse(ConfigManager.get().enabled);
        assertEquals(7, ConfigManager.get().capLogs);
        assertEquals(1.5f, ConfigManager.get().uiScale);
    }

    @Test
    void overrideFolderHoldsTheConfigThatLoadReads() throws Exception {
        String folder = Paths.get("override-test").toString();
        ConfigManager.set(changed(folder));
        // With an override, save writes the file in the override folder and also the default file,
        // which records that folder.
        ConfigManager.save();
        Path file = Paths.get(folder, "veinminer.json");
        assertTrue(Files.exists(file));

        // The override's file is read instead of the default one; its missing keys keep defaults.
        Files.writeString(file, "{\"capLogs\": 9}");
        ConfigManager.set(VeinMinerConfig.defaults());
        // The override JSON has no configPathOverride key, yet load keeps the folder it found in
        // the default file.
        ConfigManager.load();
        assertEquals(9, ConfigManager.get().capLogs);
        assertTrue(ConfigManager.get().enabled);
        assertEquals(folder, ConfigManager.get().configPathOverride);
        assertEquals(file.toAbsolutePath().toString(), ConfigManager.getActivePathString());
    }

    @Test
    void missingOrBrokenFileGivesDefaultsAndFailedSaveThrows() throws Exception {
        Files.deleteIfExists(DEFAULT_FILE);
        ConfigManager.set(changed(""));
        // The file is missing, so the changed values set just before give way to the defaults.
        ConfigManager.load();
        assertTrue(ConfigManager.get().enabled);

        Files.createDirectories(DEFAULT_FILE.getParent());
        Files.writeString(DEFAULT_FILE, "not json {");
        ConfigManager.set(changed(""));
        // Gson fails on the broken text, read catches the exception, and capLogs goes back to 128
        // instead of 7.
        ConfigManager.load();
        assertEquals(128, ConfigManager.get().capLogs);

        // The override names a file, so its folder cannot be created.
        ConfigManager.set(changed(DEFAULT_FILE.toString()));
        // The active path here is config/veinminer.json/veinminer.json.
        assertThrows(UncheckedIOException.class, ConfigManager::save);
    }
}
