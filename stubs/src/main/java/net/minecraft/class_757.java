// Stand-in for the game's renderer: a frame here draws nothing.
package net.minecraft;

public class class_757 {
    public void method_3192(class_9779 tickCounter, boolean tick) {
    }
}
