// Stand-in for the game's interaction manager: slot clicks on the player's inventory screen.
package net.minecraft;

public class class_636 {
    // A SWAP: screen slots 9-35 are inventory 9-35, 36-44 the hotbar; the button is hotbar 0-8 or 40, the off hand.
    public void method_2906(int syncId, int slotId, int button, class_1713 action, class_742 player) {
        if (syncId != player.field_7498.field_7763) return;
        class_1661 inventory = player.method_31548();
        int slot = slotId >= 36 ? slotId - 36 : slotId;
        class_1799 clicked = inventory.method_5438(slot);
        inventory.set(slot, inventory.method_5438(button));
        inventory.set(button, clicked);
    }
}
