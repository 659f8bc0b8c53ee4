// Stand-in for the game's game mode.
package net.minecraft;

public enum class_1934 {
    SURVIVAL, CREATIVE;

    public boolean method_8386() { return this == CREATIVE; }
    public boolean method_8388() { return this == SURVIVAL; }
}
