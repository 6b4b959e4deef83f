package com.welmeren.veinminer.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Keeps the current config and stores it as JSON in veinminer.json: by default under config/ in the
 * game folder (the working directory), or in the folder that the config's override names.
 */
public final class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "veinminer.json";
    private static final Path DEFAULT_PATH = Paths.get("config", FILE_NAME);

    private static VeinMinerConfig current = VeinMinerConfig.defaults();

    private ConfigManager() {}

    public static VeinMinerConfig get() {
        return current;
    }

    public static void set(VeinMinerConfig config) {
        current = config;
    }

    /**
     * Reads the default file; when it names an override whose file exists, that file is read
     * instead, keeping the override. A missing or unreadable file gives the defaults.
     */
    public static void load() {
        current = read(DEFAULT_PATH);
        Path active = activePath();
        if (!active.equals(DEFAULT_PATH) && Files.exists(active)) {
            String override = current.configPathOverride;
            current = read(active);
            current.configPathOverride = override;
        }
    }

    /**
     * Writes the current config to the active path; with an override it also writes the default
     * file, so that the next start finds the override. A failed write throws UncheckedIOException.
     */
    public static void save() {
        Path active = activePath();
        write(active);
        if (!active.equals(DEFAULT_PATH)) write(DEFAULT_PATH);
    }

    public static String getActivePathString() {
        return activePath().toAbsolutePath().toString();
    }

    private static Path activePath() {
        String override = current.configPathOverride;
        return override == null || override.isEmpty() ? DEFAULT_PATH : Paths.get(override, FILE_NAME);
    }

    private static VeinMinerConfig read(Path path) {
        try (Reader reader = Files.newBufferedReader(path)) {
            VeinMinerConfig config = GSON.fromJson(reader, VeinMinerConfig.class);
            return config != null ? config : VeinMinerConfig.defaults();
        } catch (Exception e) {
            return VeinMinerConfig.defaults();
        }
    }

    private static void write(Path path) {
        try {
            Files.createDirectories(path.toAbsolutePath().getParent());
            Files.writeString(path, GSON.toJson(current));
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to save config to " + path, e);
        }
    }
}
