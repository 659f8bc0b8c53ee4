/*
 * Global static flags, each turning one kind of player syncing on or off.
 */
package com.fentador.playerlink.settings;

public class PlayerLinkSettings {
    public static boolean movementSynced = true;
    public static boolean rotationSynced = true;
    public static boolean handsSynced = true;
    public static boolean chatsSynced = true;
}
