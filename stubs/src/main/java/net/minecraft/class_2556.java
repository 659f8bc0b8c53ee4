// Stand-in for the game's message type; its parameters are passed through only.
package net.minecraft;

public class class_2556 {
    public static class class_7602 {
    }
}
