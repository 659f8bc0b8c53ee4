/*
 * Checks the link commands and the per-tick mirroring end to end by typing lines through Main.run,
 * which act as commands, tab completion or scripted actions of other players, then asserting on
 * captured standard output and on the client player's state. startClient runs once for the whole
 * class, before any test. Before each test, join clears the link target, turns all four sync
 * settings on, calls Main.join and redirects System.out into the shared buffer.
 * PlayerLinkClient.target and the PlayerLinkSettings flags are static and some tests change them,
 * so each test depends on that reset and not on the order the tests run in.
 */
package com.fentador.playerlink;

import com.fentador.playerlink.settings.PlayerLinkSettings;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.fabricmc.loader.launch.GameClassLoader;
import net.minecraft.class_10185;
import net.minecraft.class_241;
import net.minecraft.class_310;
import net.minecraft.class_745;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

// Runs under the loader stand-in, so the mod is woven and loaded as the start has it.
class PlayerLinkTest {
    /**
     * Shared by every play call in a test; play empties it first, so each call returns only what
     * its own lines printed.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeAll
    static void load() throws Exception {
        // Calls each client entrypoint that fabric.mod.json names, once for the class, through the
        // system class loader.
        GameClassLoader.startClient();
    }

    @BeforeEach
    void join() {
        PlayerLinkClient.target = null;
        // The chained assignment sets all four flags to true, undoing tests that switch them off.
        PlayerLinkSettings.movementSynced = PlayerLinkSettings.rotationSynced = PlayerLinkSettings.handsSynced = PlayerLinkSettings.chatsSynced = true;
        Main.join();
        // Redirected after Main.join, so anything join prints never reaches the buffer.
        System.setOut(new PrintStream(out, true));
    }

    // Plays the lines, each with its tick and frame, and returns what they printed.
    private String play(String... lines) {
        // Drops output from earlier play calls in the same test, so an assertion sees only these
        // lines.
        out.reset();
        for (String line : lines) Main.run(line);
        return out.toString();
    }

    private static class_746 steve() { return class_310.method_1551().field_1724; }
    private static int selectedSlot() { return steve().method_31548().method_67532(); }
    private static class_10185 keys() { return steve().field_3913.field_54155; }

    @Test
    void linkTakesTheOtherPlayerOfThatExactName() {
        // The name must match exactly: Steve is the client player itself, and lowercase alex finds
        // no one although Alex is present.
        assertTrue(play("/link Alex").contains("§aSuccessfully linked to §f§lAlex"));
        assertTrue(play("/link Steve").contains("error: Link failed: Can't link to yourself"));
        assertTrue(play("/link alex").contains("error: Link failed: Couldn't find other player"));
        // With the world left, even a name that linked a moment ago is refused.
        assertTrue(play("world leave", "/link Alex").contains("error: Link failed: Client player not in a world"));
    }

    @Test
    void enableIsTheLiteralUnlessQuoted() {
        // Adds a player literally named enable, so the enable literal and the player-name argument
        // both fit the same word.
        class_310.method_1551().field_1687.method_18456().add(new class_745("enable"));
        // The dispatcher takes an equal literal before any argument, so bare enable goes to the
        // literal, which needs a setting after it; with quotes only the argument fits, and its
        // type strips the quotes.
        assertTrue(play("/link enable").contains("error: Unknown or incomplete command"));
        assertTrue(play("/link \"enable\"").contains("Successfully linked to §f§lenable"));
    }

    @Test
    void suggestionsAreTheOtherPlayersInAWorld() {
        // The trailing space leaves an empty last word, which every literal starts with; the
        // players come before the literals because the suggestions follow the order of the node's
        // children, and Steve is left out.
        assertTrue(play("tab /link ").contains("suggestions: [Alex, Sam, enable, disable]"));
        assertTrue(play("world leave", "tab /link ").contains("suggestions: [enable, disable]"));
    }

    @Test
    void enableAndDisableFlipEachSetting() {
        // Only the last line's feedback is checked here; the four flags are checked directly on
        // the next line.
        assertTrue(play("/link disable movement", "/link disable rotation", "/link disable hands", "/link disable chats").contains("§aChats sync disabled"));
        assertFalse(PlayerLinkSettings.movementSynced || PlayerLinkSettings.rotationSynced || PlayerLinkSettings.handsSynced || PlayerLinkSettings.chatsSynced);
        assertTrue(play("/link enable movement", "/link enable rotation", "/link enable hands", "/link enable chats").contains("§aMovement sync enabled"));
        assertTrue(PlayerLinkSettings.movementSynced && PlayerLinkSettings.rotationSynced && PlayerLinkSettings.handsSynced && PlayerLinkSettings.chatsSynced);
    }

    @Test
    void unlinkEndsTheLinkInAWorld() {
        assertTrue(play("/link Alex", "/unlink").contains("§aSuccessfully unlinked"));
        assertNull(PlayerLinkClient.target);
        assertTrue(play("world leave", "/unlink").contains("error: Unlink failed: Client player not in a world"));
    }

    @Test
    void theLinkIsDroppedOnceTheTargetOrTheWorldIsGone() {
        // The target is already null once these lines have run, so the drop happens inside the
        // ticks they play.
        play("/link Alex", "Alex leave");
        assertNull(PlayerLinkClient.target);
        play("/link Sam", "world leave");
        assertNull(PlayerLinkClient.target);
    }

    @Test
    void handsSelectFromTheHotbarSwapFromTheInventoryAndSwapIntoTheOffHand() {
        play("/link Alex", "Alex hold main stone");
        // Stone makes hotbar slot 2 the selected one.
        assertEquals(2, selectedSlot());
        play("Alex hold main iron_axe");
        assertEquals("iron_axe", steve().method_6047().toString());
        // iron_axe ends up in the hand and the stone it replaced goes to slot 9, the first slot
        // past the hotbar.
        assertEquals("stone", steve().method_31548().method_5438(9).toString());
        play("Alex hold off bread");
        assertEquals("bread", steve().method_6079().toString());
        // The bread moves into the off hand and leaves slot 3 as air.
        assertEquals("air", steve().method_31548().method_5438(3).toString());
    }

    @Test
    void aBlockOrASameTagToolStandsInUnlessTheHandIsCloseEnough() {
        play("/link Alex", "Alex hold main oak_planks");
        assertEquals(2, selectedSlot());
        play("Alex hold main diamond_sword");
        assertEquals(0, selectedSlot());
        play("Alex hold main dirt", "Alex hold main oak_planks");
        assertEquals(4, selectedSlot());
        play("Alex hold main golden_sword", "Alex hold main diamond_sword");
        assertEquals(5, selectedSlot());
    }

    @Test
    void theViewFollowsTheTarget() {
        play("/link Alex", "Alex look 30 90");
        // The first number of look lands in method_36455 and the second in method_36454.
        assertEquals(30, steve().method_36455());
        assertEquals(90, steve().method_36454());
    }

    @Test
    void theTargetsMotionBecomesTheKeysAndTheMovementVector() {
        play("/link Alex", "Alex move 0 0 0.3");
        // A motion of 0.3 along +z, the facing at yaw 0, presses only the first key and gives the
        // vector (0, 1).
        assertEquals(new class_10185(true, false, false, false, false, false, false), keys());
        assertEquals(new class_241(0, 1), steve().field_3913.movement());
    }

    @Test
    void smallMotionPressesNothingAndSidewaysPicksTheSide() {
        // 0.04 along z presses nothing while 0.3 does, so the cut-off lies between the two.
        play("/link Alex", "Alex move 0 0 0.04");
        assertFalse(keys().comp_3159());
        // Yaw 0 faces +z, so -x is to the right.
        play("Alex move -0.3 0 0");
        assertEquals(new class_10185(false, false, false, true, false, false, false), keys());
        assertEquals(new class_241(-1, 0), steve().field_3913.movement());
        play("Alex move 0.3 0 0");
        // Moving to +x presses the third key, the side opposite to the -x case.
        assertTrue(keys().comp_3161());
    }

    @Test
    void jumpFollowsARisingTargetAndTogglesForCreativeFollowingSurvival() {
        // The jump key is expected after the second of two rising moves.
        play("/link Alex", "Alex move 0 0.4 0", "Alex move 0 0.4 0");
        assertTrue(keys().comp_3163());
        // In creative the jump key goes from pressed on this move to released on the next.
        play("Steve mode creative", "Alex move 0 0.4 0");
        assertTrue(keys().comp_3163());
        play("Alex move 0 0.4 0");
        assertFalse(keys().comp_3163());
    }

    @Test
    void aSwingAttacksOnceOrUsesAHeldBlockAimedAtTheGround() {
        // split gives exactly two parts only when the text occurs once with output after it, so a
        // single swing attacks once even though another tick follows.
        assertEquals(2, play("/link Alex", "Alex swing", "Alex move 0 0 0").split("attacks with iron_sword").length);
        assertTrue(play("Alex hold main stone", "Alex swing").contains("Steve attacks with stone"));
        // After looking 60 down, the same swing with stone in hand prints a use instead of an
        // attack.
        assertTrue(play("Alex look 60 0", "Alex swing").contains("Steve uses stone"));
    }

    @Test
    void chatFromTheTargetIsSentAgainAndFromOthersIgnored() {
        assertTrue(play("/link Alex", "Alex say hello there").contains("Steve sends chat: hello there"));
        // Chat is repeated only from the linked player; Sam's line prints no send.
        assertFalse(play("Sam say hi").contains("sends chat"));
    }

    @Test
    void eachSettingOffStopsItsPart() {
        play("/link Alex", "/link disable movement", "/link disable rotation", "/link disable hands", "/link disable chats");
        play("Alex move 0 0 0.3");
        assertFalse(keys().comp_3159());
        String printed = play("Alex look 30 90", "Alex hold main stone", "Alex swing", "Alex say hi");
        assertEquals(0, steve().method_36455());
        assertEquals(0, selectedSlot());
        // With every setting off, movement, view, slot selection, attacks and chat all keep their
        // defaults.
        assertFalse(printed.contains("attacks") || printed.contains("sends chat"));
    }
}
