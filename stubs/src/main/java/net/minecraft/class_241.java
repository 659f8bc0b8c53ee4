// Stand-in for the game's 2D vector.
package net.minecraft;

public record class_241(float x, float y) {
    public class_241 method_35581() {
        float length = (float) Math.sqrt(x * x + y * y);
        return length == 0 ? this : new class_241(x / length, y / length);
    }
}
