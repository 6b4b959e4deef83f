// Example host: plays the mod loader and the game client to run the mod here; not part of the mod.
package example;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * Starts the mod's client entrypoint, opens a singleplayer world, then takes each argument as one
 * input: V presses the V key, Esc closes the screen, Label=text types into a field, and anything
 * else presses the button whose message starts with it. After each input it runs a tick and prints
 * the screen.
 */
public class ExampleHost {
    public static void main(String[] args) throws Exception {
        JsonObject mod;
        try (Reader reader = new InputStreamReader(
                ExampleHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        String entrypoint = mod.getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
        ((ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitializeClient();

        class_310 client = new class_310(true);
        for (String input : args) {
            System.out.println("> " + input);
            if (!apply(client, input)) System.out.println("Nothing matches \"" + input + "\"");
            client.tick();
            if (client.field_1755 == null) {
                System.out.println("(in game)");
                continue;
            }
            class_332 context = new class_332();
            client.field_1755.method_25394(context, 0, 0, 0);
            System.out.print(context);
        }
    }

    private static boolean apply(class_310 client, String input) {
        if (input.equals("V")) return KeyBindingHelper.press(GLFW.GLFW_KEY_V);
        class_437 screen = client.field_1755;
        if (screen == null) return false;
        if (input.equals("Esc")) {
            screen.method_25419();
            return true;
        }
        int eq = input.indexOf('=');
        if (eq > 0 && screen.widget(input.substring(0, eq)) instanceof class_342 field) {
            field.method_1852(input.substring(eq + 1));
            return true;
        }
        if (screen.widget(input) instanceof class_4185 button) {
            button.press();
            return true;
        }
        return false;
    }
}
