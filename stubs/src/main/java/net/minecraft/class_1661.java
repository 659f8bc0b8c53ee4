// Stand-in for the game's player inventory.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    // Slots 0-8 are the hotbar, 9-35 the rest, 40 the off hand; 36-39 (armour) stay empty.
    private final class_1799[] stacks = new class_1799[41];
    private int selected;

    public class_1661() { Arrays.fill(stacks, class_1799.EMPTY); }
    public class_1799 method_5438(int slot) { return stacks[slot]; }
    public void set(int slot, class_1799 stack) { stacks[slot] = stack; }
    public int method_67532() { return selected; }
    public void method_61496(int slot) { selected = slot; }
}
