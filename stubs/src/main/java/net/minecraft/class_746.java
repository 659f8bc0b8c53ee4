// Stand-in for the game's own player: a player with the keyboard's input and a network handler.
package net.minecraft;

public class class_746 extends class_742 {
    public class_744 field_3913 = new class_743();
    public class_634 field_3944;

    public class_746(String name) {
        super(name);
        field_3944 = new class_634(name);
    }
}
