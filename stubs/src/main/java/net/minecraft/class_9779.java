// Stand-in for the game's frame timer: the partial tick of this frame.
package net.minecraft;

public interface class_9779 {
    float method_60637(boolean ignoreFreeze);
}
