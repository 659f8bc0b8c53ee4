// Stand-in for the game's chat message handler: shows a received player chat message.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_7594 {
    public void method_45748(class_7471 message, GameProfile sender, class_2556.class_7602 params) {
        System.out.println("<" + sender.name() + "> " + message.method_44862());
    }
}
