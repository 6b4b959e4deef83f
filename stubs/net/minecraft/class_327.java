// Stand-in for the game client: a plain replacement that lets the mod run here, not the real one.
package net.minecraft;

/** The text renderer. */
public class class_327 {
}
