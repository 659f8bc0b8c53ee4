// Stand-in for the game's keyboard input: no keys exist here, so none is pressed.
package net.minecraft;

public class class_743 extends class_744 {
    @Override
    public void method_3129() {
        field_54155 = NO_KEYS;
        field_55868 = new class_241(0, 0);
    }
}
