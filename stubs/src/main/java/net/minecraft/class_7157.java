// Stand-in for the game's command registry access, passed through only.
package net.minecraft;

public class class_7157 {
}
