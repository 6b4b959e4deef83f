// Stand-in for the game client: a plain replacement that lets the mod run here, not the real one.
package net.minecraft;

/** A key binding. */
public class class_304 {
    public final int keyCode;
    public int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    /** True once for each queued press. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
