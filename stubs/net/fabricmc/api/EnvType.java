// Stand-in for the mod loader: a plain replacement that lets the mod run here, not the real one.
package net.fabricmc.api;

public enum EnvType { CLIENT, SERVER }
