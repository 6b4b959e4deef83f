package com.welmeren.veinminer.config;

/**
 * The options the screen edits. The field values are the defaults, so a key missing from the stored
 * file keeps its default when Gson fills a new instance.
 */
public class VeinMinerConfig {
    public boolean enabled = true;
    public boolean requireSneak = true;
    public boolean gravelEnabled = true;
    public boolean sandEnabled = true;
    public boolean includeDiagonals = false;
    public boolean skipPlayerPlaced = true;
    public boolean serverLock = false;

    public int capOres = 64;
    public int capLogs = 128;
    public int capLeaves = 128;
    public int capGravel = 64;
    public int capSand = 64;

    public float uiScale = 1.0f;

    // "" means no override: the config lives in the default file.
    public String configPathOverride = "";

    public static VeinMinerConfig defaults() {
        return new VeinMinerConfig();
    }
}
