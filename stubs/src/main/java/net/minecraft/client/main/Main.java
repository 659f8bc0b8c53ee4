// Stand-in for the game's main class: it loads the mod through the loader stand-in, joins a world with Steve
// (the own player), Alex and Sam, and plays the game from lines on standard input, a tick and a frame each.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.launch.GameClassLoader;
import net.minecraft.*;

public class Main {
    private static final Map<String, class_1792> ITEMS = Stream.of(new class_1747("stone"), new class_1747("dirt"), new class_1747("oak_planks"),
            new class_1792("iron_sword", class_3489.field_42611), new class_1792("golden_sword", class_3489.field_42611),
            new class_1792("diamond_sword", class_3489.field_42611), new class_1792("iron_axe", class_3489.field_42612),
            new class_1792("iron_pickaxe", class_3489.field_42614), new class_1792("iron_shovel", class_3489.field_42615),
            new class_1792("bread")).collect(Collectors.toMap(Object::toString, item -> item));
    // Each player's hotbar slots 0-5, then inventory slots 9 and 10.
    private static final String[] KIT = {"iron_sword", "iron_pickaxe", "stone", "bread", "dirt", "golden_sword", null, null, null, "iron_axe", "iron_shovel"};
    private static final class_310 client = class_310.method_1551();
    private static final FabricClientCommandSource source = new FabricClientCommandSource() {
        @Override public void sendFeedback(class_2561 message) { System.out.println(message.string()); }
        @Override public void sendError(class_2561 message) { System.out.println("error: " + message.string()); }
    };
    private static CommandDispatcher<FabricClientCommandSource> dispatcher;

    public static void main(String[] args) throws Exception {
        GameClassLoader.startClient();
        join();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Unlike the game's main class, which parses launch options from args and runs the
        // client's own loop, args is ignored here and each line of standard input drives one step
        // until end of input or "quit".
        for (String line; (line = in.readLine()) != null && !line.equals("quit"); ) run(line);
    }

    // Joins a new world and builds the client's command dispatcher for it, as the game does.
    public static void join() {
        client.field_1687 = new class_638();
        for (String name : List.of("Steve", "Alex", "Sam")) {
            class_742 player = name.equals("Steve") ? new class_746(name) : new class_745(name);
            for (int slot = 0; slot < KIT.length; slot++) {
                if (KIT[slot] != null) player.method_31548().set(slot, new class_1799(ITEMS.get(KIT[slot])));
            }
            client.field_1687.method_18456().add(player);
        }
        client.field_1724 = (class_746) client.field_1687.method_18456().get(0);
        client.field_1761 = new class_636();
        dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
    }

    // Plays one line, then one client tick and one frame, and prints Steve's state.
    public static void run(String line) {
        // Each player's previous position and angles are saved before the line is played and
        // before the client tick, while the game ticks entities inside the client tick's world
        // update.
        if (client.field_1687 != null) client.field_1687.method_18456().forEach(class_742::tick);
        try {
            if (line.startsWith("/")) dispatcher.execute(line.substring(1), source);
            else if (line.startsWith("tab /")) System.out.println("suggestions: " + dispatcher.suggest(line.substring(5), source));
            else if (line.equals("world leave")) {
                client.field_1687 = null;
                client.field_1724 = null;
            }
            else if (line.equals("world join")) join();
            else play(line);
        } catch (CommandSyntaxException e) {
            System.out.println("error: " + e.getMessage());
        } catch (NoSuchElementException | IndexOutOfBoundsException | IllegalArgumentException e) {
            System.out.println("usage: /command, tab /command, world leave|join, quit, or <Player> move dx dy dz|look pitch yaw"
                    + "|hold main|off <item>|swing|say <text>|leave|mode creative|survival");
        }
        client.tick();
        // A new renderer is made for each frame and its partial tick is fixed at 1.0, whereas the
        // game keeps one renderer and its frame timer gives a partial tick between 0 and 1.
        new class_757().method_3192(ignoreFreeze -> 1.0F, true);
        class_746 steve = client.field_1724;
        if (steve == null) {
            System.out.println("Steve is not in a world");
            return;
        }
        class_10185 keys = steve.field_3913.field_54155;
        System.out.printf("Steve pitch %.1f yaw %.1f | keys%s%s%s%s%s | move %.2f %.2f | slot %d | main %s | off %s%n",
                steve.method_36455(), steve.method_36454(), keys.comp_3159() ? " forward" : "", keys.comp_3160() ? " back" : "",
                keys.comp_3161() ? " left" : "", keys.comp_3162() ? " right" : "", keys.comp_3163() ? " jump" : "",
                steve.field_3913.movement().x(), steve.field_3913.movement().y(), steve.method_31548().method_67532(),
                steve.method_6047(), steve.method_6079());
    }

    // A line about another player: the first word is the player, the second what they do.
    private static void play(String line) {
        String[] words = line.split(" ");
        List<class_742> players = client.field_1687 == null ? List.of() : client.field_1687.method_18456();
        class_742 player = players.stream().filter(p -> p.method_74861().equals(words[0])).findFirst().orElseThrow();
        switch (words[1]) {
            case "move" -> {
                player.x += Double.parseDouble(words[2]);
                player.y += Double.parseDouble(words[3]);
                player.z += Double.parseDouble(words[4]);
            }
            case "look" -> {
                player.method_36457(Float.parseFloat(words[2]));
                player.method_36456(Float.parseFloat(words[3]));
                player.field_6241 = player.method_36454();
            }
            case "hold" -> player.method_31548().set(words[2].equals("off") ? 40 : player.method_31548().method_67532(),
                    new class_1799(Optional.ofNullable(ITEMS.get(words[3])).orElseThrow()));
            case "swing" -> {
                player.field_6252 = true;
                player.field_6279 = 0;
            }
            case "say" -> new class_7594().method_45748(new class_7471(player.method_5667(), line.split(" ", 3)[2]),
                    new GameProfile(player.method_5667(), player.method_74861()), new class_2556.class_7602());
            case "leave" -> {
                player.removed = true;
                players.remove(player);
            }
            case "mode" -> player.gameMode = class_1934.valueOf(words[2].toUpperCase());
            default -> throw new IllegalArgumentException(words[1]);
        }
    }
}
