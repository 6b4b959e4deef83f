// Stand-in for the game client: a plain replacement that lets the mod run here, not the real one.
package net.minecraft;

/** A widget: the common base of the button and the text field. */
public abstract class class_339 {
    public boolean field_22763 = true;
    protected final int x, y, width, height;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /** Host side: the message as a string. */
    public String message() {
        return message.getString();
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(null, class_2561.method_43470(shown()), x + width / 2, y, 0xFFFFFF);
    }

    /** What the widget shows as text. */
    protected abstract String shown();
}
