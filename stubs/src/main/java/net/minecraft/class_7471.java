// Stand-in for the game's signed chat message; the accessors are its sender and content.
package net.minecraft;

import java.util.UUID;

public record class_7471(UUID method_46292, String method_44862) {
}
