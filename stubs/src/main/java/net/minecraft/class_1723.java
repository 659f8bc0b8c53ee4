// Stand-in for the game's player inventory screen handler: its sync id.
package net.minecraft;

public class class_1723 {
    public int field_7763;
}
