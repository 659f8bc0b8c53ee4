/*
 * Builds the client-side /link and /unlink Brigadier trees. /link <playername> picks a target from
 * the players in the client world and stores it in PlayerLinkClient.target, with name suggestions
 * drawn from the same list. /link enable|disable movement|rotation|hands|chats flips one of the
 * four PlayerLinkSettings flags read by the tick handler and mixins. Each branch reports to the
 * command source as feedback or error text, while changeTarget and resetTarget return a boolean
 * that the command lambdas ignore.
 */
package com.fentador.playerlink.command;

import com.fentador.playerlink.PlayerLinkClient;
import com.fentador.playerlink.settings.PlayerLinkSettings;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_745;
import net.minecraft.class_746;

import static net.fabricmc.fabric.api.client.command.v2.ClientCommandManager.argument;
import static net.fabricmc.fabric.api.client.command.v2.ClientCommandManager.literal;

public class CommandRegistry {
    public static void init() {
        // Two separate callbacks on the same Fabric client command event: this one adds the link
        // tree, the one below adds unlink as its own root.
        ClientCommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess) -> dispatcher.register(
                        literal("link").then(argument("playername", StringArgumentType.string()).suggests(CommandRegistry::buildNearbyPlayerSuggestions).executes(
                                context -> {
                                    changeTarget(StringArgumentType.getString(context, "playername"), context);
                                    // The result is 1 even when changeTarget fails; failure shows
                                    // only through the error message it sends.
                                    return 1;
                                }
                        ))
                                .then(literal("enable")
                                        .then(literal("movement").executes(
                                                context -> {
                                                    PlayerLinkSettings.movementSynced = true;
                                                    // The leading § code is part of the literal text
                                                    // passed to method_43470, so it is sent as a
                                                    // formatting code in the message.
                                                    context.getSource().sendFeedback(class_2561.method_43470("§aMovement sync enabled"));
                                                    return 1;
                                                }
                                        ))
                                        .then(literal("rotation").executes(
                                                context -> {
                                                    PlayerLinkSettings.rotationSynced = true;
                                                    context.getSource().sendFeedback(class_2561.method_43470("§aRotation sync enabled"));
                                                    return 1;
                                                }
                                        ))
                                        .then(literal("hands").executes(
                                                context -> {
                                                    PlayerLinkSettings.handsSynced = true;
                                                    context.getSource().sendFeedback(class_2561.method_43470("§aHands sync enabled"));
                                                    return 1;
                                                }
                                        ))
                                        .then(literal("chats").executes(
                                                context -> {
                                                    PlayerLinkSettings.chatsSynced = true;
                                                    context.getSource().sendFeedback(class_2561.method_43470("§aChats sync enabled"));
                                                    return 1;
                                                }
                                        )))
                                .then(literal("disable")
                                        .then(literal("movement").executes(
                                                context -> {
                                                    PlayerLinkSettings.movementSynced = false;
                                                    context.getSource().sendFeedback(class_2561.method_43470("§aMovement sync disabled"));
                                                    return 1;
                                                }
                                        ))
                                        .then(literal("rotation").executes(
                                                context -> {
                                                    PlayerLinkSettings.rotationSynced = false;
                                                    context.getSource().sendFeedback(class_2561.method_43470("§aRotation sync disabled"));
                                                    return 1;
                                                }
                                        ))
                                        .then(literal("hands").executes(
                                                context -> {
                                                    PlayerLinkSettings.handsSynced = false;
                                                    context.getSource().sendFeedback(class_2561.method_43470("§aHands sync disabled"));
                                                    return 1;
                                                }
                                        ))
                                        .then(literal("chats").executes(
                                                context -> {
                                                    PlayerLinkSettings.chatsSynced = false;
                                                    context.getSource().sendFeedback(class_2561.method_43470("§aChats sync disabled"));
                                                    return 1;
                                                }
                                        )))
                )
        );
        // A separate root means /unlink takes no arguments and stays apart from the link tree and
        // its subcommands.
        ClientCommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess) -> dispatcher.register(
                        literal("unlink").executes(
                                context -> {
                                    resetTarget(context);
                                    return 1;
                                }
                        )
                )
        );
    }

    /**
     * Links on the first player in method_18456 whose method_74861 equals the typed name exactly,
     * so a different case does not match. Returns true only after target is set; otherwise it
     * sends an error and returns false.
     */
    public static boolean changeTarget(String newTargetName, CommandContext<FabricClientCommandSource> context) {
        class_638 clientWorld = class_310.method_1551().field_1687;
        // With no world there is no player list to search, so it exits before touching target and
        // any existing link stays in place.
        if (clientWorld == null) {
            context.getSource().sendError(class_2561.method_43470(
                    "Link failed: Client player not in a world"
            ));
            return false;
        }

        // orElse(null) sends a miss into the type check below, since null is not an instance of
        // any class.
        class_742 newTarget = clientWorld.method_18456().stream().filter(player -> player.method_74861().equals(newTargetName)).findFirst().orElse(null);
        // Only a class_745 can be linked. A class_746 match gets the "Can't link to yourself"
        // error, and null or any other class_742 gets the not-found error.
        if (!(newTarget instanceof class_745)) {
            if (newTarget instanceof class_746) {
                context.getSource().sendError(class_2561.method_43470(
                        "Link failed: Can't link to yourself"
                ));
            }
            else {
                context.getSource().sendError(class_2561.method_43470(
                        "Link failed: Couldn't find other player"
                ));
            }
            return false;
        }
        // The instanceof check above makes this cast succeed; relinking replaces the previous
        // target without an unlink step.
        PlayerLinkClient.target = (class_745) newTarget;
        // %s is filled with the typed name, which is the matched player's method_74861 exactly.
        context.getSource().sendFeedback(class_2561.method_43470(
                "§aSuccessfully linked to §f§l%s".formatted(newTargetName)
        ));
        return true;
    }

    /**
     * Clears the link only while a world is loaded; with no world it reports an error, and the
     * tick handler clears target on its next run anyway because the level is null.
     */
    public static boolean resetTarget(CommandContext<FabricClientCommandSource> context) {
        class_638 clientWorld = class_310.method_1551().field_1687;
        if (clientWorld == null) {
            context.getSource().sendError(class_2561.method_43470(
                    "Unlink failed: Client player not in a world"
            ));
            return false;
        }

        PlayerLinkClient.target = null;
        context.getSource().sendFeedback(class_2561.method_43470(
                "§aSuccessfully unlinked"
        ));
        return true;
    }

    /**
     * Suggests the method_74861 of every class_745 in the client world, the same filter
     * changeTarget applies, so class_746 and other class_742 entries are left out; with no world
     * the suggestion set is empty.
     */
    private static CompletableFuture<Suggestions> buildNearbyPlayerSuggestions(
            CommandContext<FabricClientCommandSource> context, SuggestionsBuilder builder
    ) {
        if (class_310.method_1551().field_1687 == null) return builder.buildFuture();

        for (class_742 player : class_310.method_1551().field_1687.method_18456()) {
            if (player instanceof class_745) {
                builder.suggest(player.method_74861());
            }
        }
        return builder.buildFuture();
    }
}
