/*
 * Runs at the head of class_757.method_3192 and, while rotation sync is on and both players and
 * the level are present, overwrites the local player's two rotation angles with the target's. The
 * angles are read at the partial tick taken from deltaTracker.
 */
package com.fentador.playerlink.mixin;

import com.fentador.playerlink.PlayerLinkClient;
import com.fentador.playerlink.settings.PlayerLinkSettings;

import net.minecraft.class_310;
import net.minecraft.class_745;
import net.minecraft.class_746;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public abstract class GameRendererMixin {
    @Inject(method = "method_3192", at = @At("HEAD"))
    private void syncRotation(class_9779 deltaTracker, boolean tickLevel, CallbackInfo ci) {
        if (!PlayerLinkSettings.rotationSynced) return;
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        class_745 target = PlayerLinkClient.target;

        if (player == null || target == null || client.field_1687 == null || target.method_31481() || player.method_31481()) {
            return;
        }

        // Passing this partialTick to method_5695 and method_5705 reads the target's angles at
        // this frame's point between ticks rather than at the last whole tick.
        float partialTick = deltaTracker.method_60637(true);
        float targetXRot = target.method_5695(partialTick);
        float targetYRot = target.method_5705(partialTick);

        // Each paired field first receives the value about to be replaced, so those fields and the
        // current angles stay one step apart. field_6241 is then set to the new method_36454 value
        // so it matches the copied angle.
        player.field_6004 = player.method_36455();
        player.field_5982 = player.method_36454();
        player.field_6259 = player.field_6241;
        player.method_36457(targetXRot);
        player.method_36456(targetYRot);
        player.field_6241 = player.method_36454();
    }
}
