// Stand-in for the game client: a plain replacement that lets the mod run here, not the real one.
package net.minecraft;

/** A text: here always a literal string. */
public class class_2561 {
    private final String string;

    private class_2561(String string) {
        this.string = string;
    }

    public static class_2561 method_43470(String string) {
        return new class_2561(string);
    }

    public String getString() {
        return string;
    }
}
