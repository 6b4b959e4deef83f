// Stand-in for the game client: a plain replacement that lets the mod run here, not the real one.
package net.minecraft;

import java.util.function.Consumer;

/** A text field. */
public class class_342 extends class_339 {
    private String text = "";
    // The host's default maximum length.
    private int maxLength = 32;
    private String suggestion;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    /** Sets the text, cut to the maximum length, then tells the changed listener. */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) changedListener.accept(this.text);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public String method_1882() {
        return text;
    }

    /** The suggestion shown while the field is empty. */
    public void method_1887(String suggestion) {
        this.suggestion = suggestion;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    @Override
    protected String shown() {
        return message() + "=" + (text.isEmpty() && suggestion != null ? "(" + suggestion + ")" : text);
    }
}
