// Stand-in for the game's player on the client: the state the mod reads, set by the start.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class class_742 {
    private final String name;
    private final UUID uuid;
    private final class_1661 inventory = new class_1661();
    public final class_1723 field_7498 = new class_1723();
    public class_1934 gameMode = class_1934.SURVIVAL;
    public boolean removed, sneaking, sprinting;
    // Position now and at the last tick; the world is flat ground at y = 0.
    public double x, y, z, field_6014, field_6036, field_5969;
    private float pitch, yaw;
    public float field_6004, field_5982, field_6241, field_6259;
    public boolean field_6252;
    public int field_6279;

    protected class_742(String name) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    // This tick's position and angles become the previous ones, and a swing goes on.
    public void tick() {
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        field_6004 = pitch;
        field_5982 = yaw;
        field_6259 = field_6241;
        if (field_6252) field_6279++;
    }

    public String method_74861() { return name; }
    public UUID method_5667() { return uuid; }
    public boolean method_31481() { return removed; }
    public float method_36455() { return pitch; }
    public float method_36454() { return yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public float method_5695(float partialTick) { return field_6004 + partialTick * (pitch - field_6004); }
    public float method_5705(float partialTick) { return field_5982 + partialTick * (yaw - field_5982); }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }

    // Yaw 0 looks along +z, positive pitch looks down.
    public class_243 method_5828(float partialTick) {
        double pitch = Math.toRadians(method_5695(partialTick));
        double yaw = Math.toRadians(method_5705(partialTick));
        return new class_243(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * Here this is derived from height alone, while the game keeps an on-ground flag set by
     * movement.
     */
    public boolean method_24828() { return y <= 0; }
    public boolean method_18276() { return sneaking; }
    public boolean method_5624() { return sprinting; }

    // The ray from the eyes hits a block only where it reaches the ground within the distance.
    public class_239 method_5745(double maxDistance, float partialTick, boolean includeFluids) {
        double down = -method_5828(partialTick).field_1351;
        boolean hit = down > 0 && (y + 1.62) / down <= maxDistance; // the eyes are 1.62 above the feet
        return new class_239(hit ? class_239.class_240.field_1332 : class_239.class_240.field_1333);
    }

    /**
     * Fixed at 4.5 here, while the game reads the player's block interaction range attribute.
     */
    public double method_55754() { return 4.5; }
    public class_1799 method_6047() { return inventory.method_5438(inventory.method_67532()); }
    public class_1799 method_6079() { return inventory.method_5438(40); }
    public class_1799 method_76694() { return method_6047(); }
    public class_1661 method_31548() { return inventory; }
    public class_1934 method_68876() { return gameMode; }
}
