// Stand-in for the game client: a plain replacement that lets the mod run here, not the real one.
package net.minecraft;

import java.util.function.Consumer;

/** A button. */
public class class_4185 extends class_339 {
    private final Consumer<class_4185> onPress;

    private class_4185(Builder b) {
        super(b.x, b.y, b.width, b.height, b.message);
        this.onPress = b.onPress;
    }

    public static Builder method_46430(class_2561 message, Consumer<class_4185> onPress) {
        return new Builder(message, onPress);
    }

    /** Host side: an active button runs its action; an inactive one does nothing. */
    public void press() {
        if (field_22763) onPress.accept(this);
    }

    @Override
    protected String shown() {
        return "[" + message() + "]" + (field_22763 ? "" : " (inactive)");
    }

    public static class Builder {
        private final class_2561 message;
        private final Consumer<class_4185> onPress;
        private int x, y, width, height;

        private Builder(class_2561 message, Consumer<class_4185> onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(this);
        }
    }
}
