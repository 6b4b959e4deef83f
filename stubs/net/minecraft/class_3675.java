// Stand-in for the game client: a plain replacement that lets the mod run here, not the real one.
package net.minecraft;

/** Input utilities; class_307 is the kind of key code a binding uses. */
public class class_3675 {
    public enum class_307 { field_1668 }
}
