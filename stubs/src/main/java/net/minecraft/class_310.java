// Stand-in for the game's client: the one instance, its player, world and interaction manager.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_638 field_1687;
    public class_636 field_1761;

    public static class_310 method_1551() { return INSTANCE; }

    // One client tick: the own player's input is polled, then Fabric's end-of-tick listeners run.
    public void tick() {
        if (field_1724 != null) field_1724.field_3913.method_3129();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    // Starts an attack with the held item.
    private boolean method_1536() {
        System.out.println(field_1724.method_74861() + " attacks with " + field_1724.method_6047());
        return true;
    }

    // Uses the held item.
    private void method_1583() { System.out.println(field_1724.method_74861() + " uses " + field_1724.method_6047()); }
}
