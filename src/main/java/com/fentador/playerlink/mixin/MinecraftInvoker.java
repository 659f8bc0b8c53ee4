/*
 * Exposes class_310's method_1536 and method_1583 so KeyboardInputMixin can call them by casting
 * the client to this interface.
 */
package com.fentador.playerlink.mixin;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_310.class)
public interface MinecraftInvoker {

   @Invoker("method_1536")
   boolean playerlink$startAttack();

   @Invoker("method_1583")
   void playerlink$startUseItem();
}
