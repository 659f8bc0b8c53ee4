// Stand-in for the game's slot action type; SWAP is the one the mod clicks with.
package net.minecraft;

public enum class_1713 {
    field_7791
}
