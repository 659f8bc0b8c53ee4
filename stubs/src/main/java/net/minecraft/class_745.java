// Stand-in for the game's other player on the client.
package net.minecraft;

public class class_745 extends class_742 {
    public class_745(String name) { super(name); }
}
