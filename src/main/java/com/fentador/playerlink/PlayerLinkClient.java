/*
 * Registers the link commands and an end-of-tick handler built around the static target, which
 * CommandRegistry sets and the chat, render and input mixins read. After each client tick the link
 * is dropped if the local player, the level or the target is missing, and otherwise the target's
 * hand state is copied while hands sync is on.
 */
package com.fentador.playerlink;

import com.fentador.playerlink.command.CommandRegistry;
import com.fentador.playerlink.settings.PlayerLinkSettings;
import com.fentador.playerlink.util.ActiveItemsSync;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_638;
import net.minecraft.class_745;
import net.minecraft.class_746;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class PlayerLinkClient implements ClientModInitializer {
    public static final String MOD_ID = "player-link";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Null means unlinked; changeTarget replaces it directly, and resetTarget and the tick handler
     * below both clear it.
     */
    public static class_745 target = null;

    @Override
    public void onInitializeClient() {
        CommandRegistry.init();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            class_746 player = client.field_1724;
            class_638 level = client.field_1687;

            // Clearing the link here means a target that has left, or a world change, does not
            // keep driving the mixins on later ticks.
            if (player == null || target == null || level == null || target.method_31481() || player.method_31481()) {
                target = null;
                return;
            }

            // Copy the state of their hands
            if (PlayerLinkSettings.handsSynced) {
                ActiveItemsSync.syncHandItems(target, player);
            }
        });
    }
}
