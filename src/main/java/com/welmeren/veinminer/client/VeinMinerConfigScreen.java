/*
 * Builds an options screen that edits a private copy of the vein-miner settings and hands that
 * copy to a save callback only when Apply or Save & Close is pressed. method_25426 lays out every
 * widget from working.uiScale. Whenever the scale or the path editor changes, rebuild clears the
 * screen and re-runs method_25426, so the layout is derived only from working and showPathEditor.
 * Text fields write valid numbers into working as they are typed, and commitFields re-reads them
 * and floors them at 1 before each save. The render method draws the title and the active config
 * path over the widgets.
 */
package com.welmeren.veinminer.client;

import com.welmeren.veinminer.config.ConfigManager;
import com.welmeren.veinminer.config.VeinMinerConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class VeinMinerConfigScreen extends class_437 {
    private final class_437 parent;
    /**
     * Edits go here rather than into the caller's config. The value survives rebuilds because
     * rebuild only recreates widgets.
     */
    private VeinMinerConfig working;
    private final Consumer<VeinMinerConfig> onSave;

    // Buttons and cap fields
    private class_4185 enabledBtn, sneakBtn, gravelBtn, sandBtn, diagonalsBtn, serverLockBtn, uiMinusBtn, uiPlusBtn, skipBtn;
    /**
     * These fields are kept so commitFields can re-read their text. They are null until
     * method_25426 first runs, and parseInto tolerates that.
     */
    private class_342 capOreField, capLogField, capLeavesField, capGravelField, capSandField;

    // Inline path editor (shown only when toggled)
    private boolean showPathEditor = false;
    private class_342 pathField;
    private class_4185 setPathBtn, applyPathBtn, cancelPathBtn;

    // Base sizes
    private static final int BASE_WIDTH = 140;
    private static final int BASE_HEIGHT = 18;
    private static final int BASE_GAP = 6;

    public VeinMinerConfigScreen(class_437 parent, VeinMinerConfig initial, Consumer<VeinMinerConfig> onSave) {
        super(class_2561.method_43470("VeinMiner Options"));
        this.parent = parent;
        // A null initial config falls back to defaults and a null callback to a no-op, so later
        // code never checks either for null.
        this.working = copy(initial != null ? initial : VeinMinerConfig.defaults());
        this.onSave = onSave != null ? onSave : (x -> {});
    }

    /**
     * Copies field by field so that toggles leave the caller's object untouched until a save. A
     * null path override becomes the empty string.
     */
    private static VeinMinerConfig copy(VeinMinerConfig src) {
        VeinMinerConfig c = new VeinMinerConfig();
        c.enabled = src.enabled;
        c.requireSneak = src.requireSneak;
        c.gravelEnabled = src.gravelEnabled;
        c.sandEnabled = src.sandEnabled;
        c.includeDiagonals = src.includeDiagonals;
        c.skipPlayerPlaced = src.skipPlayerPlaced;
        c.capOres = src.capOres;
        c.capLogs = src.capLogs;
        c.capLeaves = src.capLeaves;
        c.capGravel = src.capGravel;
        c.capSand = src.capSand;
        c.uiScale = src.uiScale;
        c.serverLock = src.serverLock;
        c.configPathOverride = src.configPathOverride == null ? "" : src.configPathOverride;
        return c;
    }

    @Override
    protected void method_25426() {
        class_310 mc = class_310.method_1551();
        boolean isSingleplayer = mc != null && mc.method_1542();

        // scale
        working.uiScale = clamp(working.uiScale, 0.75f, 1.75f);
        int W = scale(BASE_WIDTH);
        int H = scale(BASE_HEIGHT);
        int GAP = scale(BASE_GAP);

        int centerX = this.field_22789 / 2;
        // Two columns of width W meet at the centre with GAP between them. With a screen width of
        // 400, W of 140 and GAP of 6, the left column spans 57 to 197 and the right one starts at
        // 203.
        int xLeft = centerX - W - GAP / 2;
        int xRight = centerX + GAP / 2;

        // Keep content clear of title
        int titleY = scale(14);
        int topPad = titleY + scale(14);
        // At scale 1.25, scale(14) rounds 17.5 up to 18, so topPad is 36 and beats scale(28) = 35.
        // At scale 1.0 both values are 28.
        int y = Math.max(topPad, scale(28));

        enabledBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470(lbl("Enabled", working.enabled)),
                b -> toggleBtn(b, "Enabled", () -> working.enabled = !working.enabled, () -> working.enabled)
        ).method_46434(xLeft, y, W, H).method_46431());

        sneakBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470(lbl("Require Sneak", working.requireSneak)),
                b -> toggleBtn(b, "Require Sneak", () -> working.requireSneak = !working.requireSneak, () -> working.requireSneak)
        ).method_46434(xRight, y, W, H).method_46431());

        y += H + GAP;
        gravelBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470(lbl("Gravel", working.gravelEnabled)),
                b -> toggleBtn(b, "Gravel", () -> working.gravelEnabled = !working.gravelEnabled, () -> working.gravelEnabled)
        ).method_46434(xLeft, y, W, H).method_46431());

        sandBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470(lbl("Sand", working.sandEnabled)),
                b -> toggleBtn(b, "Sand", () -> working.sandEnabled = !working.sandEnabled, () -> working.sandEnabled)
        ).method_46434(xRight, y, W, H).method_46431());

        y += H + GAP;
        int diagW = scale(220);
        diagonalsBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470(lbl("Diagonals", working.includeDiagonals)),
                b -> toggleBtn(b, "Diagonals", () -> working.includeDiagonals = !working.includeDiagonals, () -> working.includeDiagonals)
        ).method_46434(centerX - diagW / 2, y, diagW, H).method_46431());

        y += H + GAP;
        int lockW = scale(220);
        serverLockBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470(lbl("Server Lock", working.serverLock)),
                b -> {
                    // The flag only flips in singleplayer. Elsewhere the click does nothing, and
                    // the button's field_22763 is also set from isSingleplayer below.
                    if (isSingleplayer) {
                        working.serverLock = !working.serverLock;
                        b.method_25355(class_2561.method_43470(lbl("Server Lock", working.serverLock)));
                    }
                }
        ).method_46434(centerX - lockW / 2, y, lockW, H).method_46431());
        serverLockBtn.field_22763 = isSingleplayer;

        y += H + GAP;
        int skipW = scale(220);
        skipBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470(lbl("Skip Player-Placed", working.skipPlayerPlaced)),
                b -> toggleBtn(b, "Skip Player-Placed", () -> working.skipPlayerPlaced = !working.skipPlayerPlaced, () -> working.skipPlayerPlaced)
        ).method_46434(centerX - skipW / 2, y, skipW, H).method_46431());

        y += H + GAP + GAP;
        // Each cap field shows the current value and writes it back into working as the user
        // types.
        capOreField = addIntFieldInline(xLeft, y, W, H, "Cap Ores", working.capOres, v -> working.capOres = v);
        capLogField = addIntFieldInline(xRight, y, W, H, "Cap Logs", working.capLogs, v -> working.capLogs = v);
        y += H + GAP;
        capLeavesField = addIntFieldInline(xLeft, y, W, H, "Cap Leaves", working.capLeaves, v -> working.capLeaves = v);
        capGravelField = addIntFieldInline(xRight, y, W, H, "Cap Gravel", working.capGravel, v -> working.capGravel = v);
        y += H + GAP;
        capSandField = addIntFieldInline(centerX - W / 2, y, W, H, "Cap Sand", working.capSand, v -> working.capSand = v);

        y += H + GAP + GAP;
        int btnW = scale(48);
        int labelW = scale(120);
        int rowGap = scale(4);
        int rowWidth = btnW + rowGap + labelW + rowGap + btnW;
        int startX = centerX - rowWidth / 2;

        uiMinusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("UI -"), b -> {
            // Rounding to hundredths keeps repeated 0.05 steps from drifting, and the clamp holds
            // the ends: 0.75 minus 0.05 gives 0.70, which clamps back to 0.75. rebuild then lays
            // everything out again at the new size.
            working.uiScale = clamp(roundToHundredths(working.uiScale - 0.05f), 0.75f, 1.75f);
            rebuild();
        }).method_46434(startX, y, btnW, H).method_46431());

        // This button only displays the current scale; its action does nothing.
        this.method_37063(class_4185.method_46430(class_2561.method_43470(String.format("Scale: %.2fx", working.uiScale)), b -> {})
                .method_46434(startX + btnW + rowGap, y, labelW, H).method_46431());

        uiPlusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("UI +"), b -> {
            working.uiScale = clamp(roundToHundredths(working.uiScale + 0.05f), 0.75f, 1.75f);
            rebuild();
        }).method_46434(startX + btnW + rowGap + labelW + rowGap, y, btnW, H).method_46431());

        y += H + GAP + GAP;
        int setW = scale(160);
        setPathBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("Set Config Path"), b -> {
            // Toggling rebuilds the screen, which then adds or leaves out the editor row below.
            showPathEditor = !showPathEditor;
            rebuild();
        }).method_46434(centerX - setW / 2, y, setW, H).method_46431());

        y += H + GAP;
        if (showPathEditor) {
            int fieldW = scale(360);
            int applyW = scale(72), cancelW = scale(72);
            int rowTotal = fieldW + GAP + applyW + GAP + cancelW;
            int sx = centerX - rowTotal / 2;

            String existing = (working.configPathOverride == null) ? "" : working.configPathOverride;
            pathField = new class_342(this.field_22793, sx, y, fieldW, H, class_2561.method_43470("Config Folder Path"));
            // The maximum length is raised before the prefill, which the field's default maximum
            // would otherwise cut.
            pathField.method_1880(512);
            // With no override set, the field starts at the folder that holds the active config
            // file.
            pathField.method_1852(existing.isEmpty() ? parentDir(ConfigManager.getActivePathString()) : existing);
            this.method_37063(pathField);

            applyPathBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("Apply"), b -> {
                // A blank entry clears the override. Otherwise the directory is created first, and
                // the path is stored only when that succeeds, so a failing path leaves the
                // previous override in place.
                String raw = (pathField.method_1882() == null) ? "" : pathField.method_1882().trim();
                if (!raw.isEmpty()) {
                    try {
                        Path p = Paths.get(raw);
                        Files.createDirectories(p);
                        // The path is stored as Paths parsed it, not as the raw trimmed text.
                        working.configPathOverride = p.toString();
                    } catch (Exception ignored) {}
                } else {
                    working.configPathOverride = "";
                }
                // Apply saves all settings, not just the path, so the cap fields are committed
                // first. showPathEditor stays true, so the rebuilt screen keeps the editor open.
                commitFields();
                // A failing callback is reported, and the screen still rebuilds.
                try {
                    onSave.accept(working);
                } catch (Exception e) {
                    System.err.println("[VeinMiner] Failed to save config:");
                    e.printStackTrace();
                }
                rebuild();
            }).method_46434(sx + fieldW + GAP, y, applyW, H).method_46431());

            cancelPathBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> {
                showPathEditor = false;
                rebuild();
            }).method_46434(sx + fieldW + GAP + applyW + GAP, y, cancelW, H).method_46431());

            y += H + GAP;
        }

        int saveW = scale(140);
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Save & Close"), b -> {
            // Fields are committed before the callback so that a value typed but rejected by the
            // change listener falls back to what working already holds.
            commitFields();
            // A failing callback is reported and keeps the screen open, as nothing was saved.
            try {
                onSave.accept(working);
            } catch (Exception e) {
                System.err.println("[VeinMiner] Failed to save config:");
                e.printStackTrace();
                return;
            }
            // mc is the client captured when the screen was last laid out.
            if (mc != null) mc.method_1507(parent);
        }).method_46434(centerX - saveW / 2, y, saveW, H).method_46431());
    }

    private void rebuild() {
        // Clearing first keeps the old widgets from stacking under the new ones. Unapplied path
        // text is lost, while cap values already live in working through their change listeners.
        this.method_37067();
        this.method_25426();
    }

    /**
     * Fields are parsed first, then every cap is floored at 1. This also catches a value below 1
     * that came in with the initial config and was never edited.
     */
    private void commitFields() {
        parseInto(capOreField, v -> working.capOres = v);
        parseInto(capLogField, v -> working.capLogs = v);
        parseInto(capLeavesField, v -> working.capLeaves = v);
        parseInto(capGravelField, v -> working.capGravel = v);
        parseInto(capSandField, v -> working.capSand = v);
        if (working.capOres < 1) working.capOres = 1;
        if (working.capLogs < 1) working.capLogs = 1;
        if (working.capLeaves < 1) working.capLeaves = 1;
        if (working.capGravel < 1) working.capGravel = 1;
        if (working.capSand < 1) working.capSand = 1;
        working.uiScale = clamp(working.uiScale, 0.75f, 1.75f);
    }

    /**
     * Leaves the current value alone when the field is missing, blank or not an integer, and turns
     * a number below 1 into 1. So "-5" stores 1 and "abc" stores nothing.
     */
    private void parseInto(class_342 tf, IntConsumer apply) {
        if (tf == null) return;
        String s = tf.method_1882();
        if (s == null) return;
        s = s.trim();
        if (s.isEmpty()) return;
        try {
            int v = Integer.parseInt(s);
            if (v < 1) v = 1;
            apply.accept(v);
        } catch (NumberFormatException ignored) {}
    }

    /**
     * Flips the flag, then reads it back, so the label shows the value now in working.
     */
    private void toggleBtn(class_4185 b, String name, Runnable flip, BooleanSupplier getter) {
        flip.run();
        b.method_25355(class_2561.method_43470(lbl(name, getter.getAsBoolean())));
    }

    private static String lbl(String name, boolean on) {
        return name + ": " + (on ? "ON" : "OFF");
    }

    private class_342 addIntFieldInline(int x, int y, int w, int h, String label, int value, IntConsumer onChange) {
        class_342 tf = new class_342(this.field_22793, x, y, w, h, class_2561.method_43470(label));
        tf.method_1852(Integer.toString(value));
        // Input is limited to six characters.
        tf.method_1880(6);
        tf.method_1887(label);
        // Uses the same rules as parseInto, applied on every change, so working tracks the field
        // without waiting for a save.
        tf.method_1863(s -> {
            if (s == null) return;
            s = s.trim();
            if (s.isEmpty()) return;
            try {
                int v = Integer.parseInt(s);
                if (v < 1) v = 1;
                onChange.accept(v);
            } catch (NumberFormatException ignored) {}
        });
        return this.method_37063(tf);
    }

    private int scale(int px) {
        // Math.round rounds half pixels up: a gap of 6 at scale 1.25 is 7.5, which gives 8.
        return Math.round(px * working.uiScale);
    }

    private static float clamp(float v, float lo, float hi) { return Math.max(lo, Math.min(hi, v)); }
    /**
     * For example, 0.9500001 times 100 rounds to 95, which gives 0.95.
     */
    private static float roundToHundredths(float v) { return Math.round(v * 100.0f) / 100.0f; }

    /**
     * Returns the empty string for a null or empty path, a path with no parent, or one that
     * Paths.get rejects. For a/b/c.json it returns a/b.
     */
    private static String parentDir(String path) {
        if (path == null || path.isEmpty()) return "";
        try {
            Path p = Paths.get(path);
            Path parent = p.getParent();
            return parent == null ? "" : parent.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Both colour arguments are the same, so the translucent shade is even across the whole
        // screen.
        ctx.method_25296(0, 0, this.field_22789, this.field_22790, 0xA0000000, 0xA0000000);
        super.method_25394(ctx, mouseX, mouseY, delta);

        // Uses the same titleY as method_25426, so the title sits above the first row of buttons.
        int titleY = scale(14);
        ctx.method_27534(this.field_22793, class_2561.method_43470("VeinMiner Options"), this.field_22789 / 2, titleY, 0xFFFFFF);

        // The path is read every frame, so the footer follows whatever ConfigManager reports at
        // that moment.
        String active = ConfigManager.getActivePathString();
        int infoY = this.field_22790 - scale(14);
        ctx.method_27534(this.field_22793, class_2561.method_43470("Config: " + (active == null ? "" : active)), this.field_22789 / 2, infoY, 0xAAAAAA);
    }

    /**
     * Returns to the parent without calling commitFields or onSave, so closing this way saves
     * nothing.
     */
    @Override
    public void method_25419() {
        class_310 mc = class_310.method_1551();
        if (mc != null) mc.method_1507(parent);
    }
}
