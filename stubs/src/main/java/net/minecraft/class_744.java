// Stand-in for the game's player input: the pressed keys and the movement vector.
package net.minecraft;

public class class_744 {
    static final class_10185 NO_KEYS = new class_10185(false, false, false, false, false, false, false);

    public class_10185 field_54155 = NO_KEYS;
    protected class_241 field_55868 = new class_241(0, 0);

    // Polls the keys once a tick.
    public void method_3129() {
    }

    public class_241 movement() { return field_55868; }
}
