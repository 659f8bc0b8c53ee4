/*
 * Takes over class_743's method_3129 with input derived from the linked target. When hands sync is
 * on and the target's field_6252 is set, it fires attack or use through MinecraftInvoker. When
 * movement sync is on, it builds a class_10185 from the target's motion since its previous
 * position and cancels the original method, so real key presses are ignored. With no target, level
 * or player it returns at once and normal input runs.
 */
package com.fentador.playerlink.mixin;

import com.fentador.playerlink.PlayerLinkClient;
import com.fentador.playerlink.settings.PlayerLinkSettings;

import net.minecraft.class_10185;
import net.minecraft.class_1747;
import net.minecraft.class_239;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_743;
import net.minecraft.class_744;
import net.minecraft.class_745;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_743.class)
public abstract class KeyboardInputMixin extends class_744 {
    @Inject(method = "method_3129", at = @At("HEAD"), cancellable = true)
    private void syncInput(CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        class_745 target = PlayerLinkClient.target;
        class_746 player = client.field_1724;
        class_638 level = client.field_1687;

        if (target == null || level == null || player == null) return;

        if (PlayerLinkSettings.handsSynced) {
            if (target.field_6252) {
                // Use the held block if the target is looking at a block, otherwise attack
                if (!(target.method_76694().method_7909() instanceof class_1747)) {
                    // The field_6279 == 0 test gates every action below, so nothing fires on ticks
                    // where it is non-zero, even while field_6252 stays set.
                    if (target.field_6279 == 0) ((MinecraftInvoker) client).playerlink$startAttack();
                } else if (target.field_6279 == 0) {
                    // method_5745 traces from the target with distance method_55754 and partial
                    // tick 1.0; a hit of type field_1332 uses the held item, and any other result
                    // attacks.
                    if (target.method_5745(target.method_55754(), 1.0F, false).method_17783() == class_239.class_240.field_1332) {
                        ((MinecraftInvoker) client).playerlink$startUseItem();
                    } else {
                        ((MinecraftInvoker) client).playerlink$startAttack();
                    }
                }
            }
        }

        if (PlayerLinkSettings.movementSynced) {
            // The look vector is flattened to the horizontal plane and normalized, then crossed
            // with straight up to get the right axis. The target's position change since
            // field_6014 and field_5969 is projected onto both axes to give forward and right
            // speed.
            class_243 targetForward = target.method_5828(1.0F);
            targetForward = new class_243(targetForward.field_1352, 0, targetForward.field_1350).method_1029();
            class_243 targetRight = targetForward.method_1036(new class_243(0, 1, 0)).method_1029();
            double dx = target.method_23317() - target.field_6014;
            double dz = target.method_23321() - target.field_5969;
            class_243 horizontalVelocity = new class_243(dx, 0, dz);
            double forwardVelocity = horizontalVelocity.method_1026(targetForward);
            double rightVelocity = horizontalVelocity.method_1026(targetRight);
            final float threshold = 0.05F; // Prevent small jitters from triggering movement
            // For example, a step of dx 0.2, dz 0 with forward (1,0,0) gives right (0,0,1),
            // forwardVelocity 0.2 and rightVelocity 0. Only the first flag is then true, and a
            // 0.03 drift would set none.
            this.field_54155 = new class_10185(
                    forwardVelocity > threshold,
                    forwardVelocity < -threshold,
                    rightVelocity < -threshold,
                    rightVelocity > threshold,
                    shouldPressJump(player, target),
                    target.method_18276(),
                    target.method_5624()
            );
            // Each pair of flags becomes -1, 0 or 1, and method_35581 is applied to the (strafe,
            // forward) vector before it is stored in field_55868.
            float forwardImpulse = calculateImpulse(this.field_54155.comp_3159(), this.field_54155.comp_3160());
            float strafeImpulse = calculateImpulse(this.field_54155.comp_3161(), this.field_54155.comp_3162());
            this.field_55868 = new class_241(strafeImpulse, forwardImpulse).method_35581();
            // Cancelling skips the original key reading so it cannot overwrite field_54155 and
            // field_55868; hands sync alone never cancels.
            ci.cancel();
        }
    }

    /**
     * Both or neither flag gives 0, so opposite directions cancel out; otherwise positive gives 1
     * and negative gives -1.
     */
    @Unique
    private static float calculateImpulse(boolean positive, boolean negative) {
        if (positive == negative) {
            return 0.0F;
        }

        return positive ? 1.0F : -1.0F;
    }

    /**
     * Presses jump while the target's method_23318 has risen since field_6036 and method_24828 is
     * false for it. When the player's method_68876 has method_8386 and the target's has
     * method_8388, it also needs comp_3163 on player.field_3913.field_54155 to be false. Returns
     * false if either player or either method_68876 is null.
     */
    @Unique
    private boolean shouldPressJump(class_746 player, class_745 target) {
        if (player == null || target == null || player.method_68876() == null || target.method_68876() == null) return false;
        double targetYVelocity = target.method_23318() - target.field_6036;
        if (player.method_68876().method_8386() && target.method_68876().method_8388()) {
            return targetYVelocity > 0d && !target.method_24828() && !player.field_3913.field_54155.comp_3163();
        }
        else {
            return targetYVelocity > 0d && !target.method_24828();
        }
    }
}
