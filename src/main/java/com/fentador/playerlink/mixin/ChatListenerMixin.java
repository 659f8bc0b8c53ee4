/*
 * Injects at the head of class_7594.method_45748, so it sees each incoming chat message before the
 * normal handling runs. When chat sync is on and the sender UUID equals the linked target's
 * method_5667, the message's method_44862 is passed to the local player's field_3944.method_45729.
 */
package com.fentador.playerlink.mixin;

import com.fentador.playerlink.PlayerLinkClient;
import com.fentador.playerlink.settings.PlayerLinkSettings;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.class_2556;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_7471;
import net.minecraft.class_7594;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_7594.class)
public class ChatListenerMixin {
    @Inject(method = "method_45748", at = @At("HEAD"))
    private void detectTargetChat(class_7471 playerChatMessage, GameProfile gameProfile, class_2556.class_7602 boundChatType, CallbackInfo ci) {
        UUID senderUUID = playerChatMessage.method_46292();
        if (!PlayerLinkSettings.chatsSynced) return;
        // Matching on UUID ties sync to the linked entity rather than to a display name; a null
        // target means no link and no resend.
        if (PlayerLinkClient.target != null && senderUUID.equals(PlayerLinkClient.target.method_5667())) {
            class_746 player = class_310.method_1551().field_1724;
            // The player can be null outside a world, in which case the message is seen but
            // nothing is passed on.
            if (player != null) {
                player.field_3944.method_45729(playerChatMessage.method_44862());
            }
        }
    }
}
