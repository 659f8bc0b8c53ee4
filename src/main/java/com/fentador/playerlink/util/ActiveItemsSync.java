/*
 * Makes the local player hold the same kind of item as the target in both main hand and off hand,
 * when hand syncing is enabled. For each hand, findBestMatchItemSlot picks an inventory slot: the
 * exact item first, then any block item or an item sharing a prioritized tag. The main hand either
 * selects a hotbar slot directly or clicks through field_1761.method_2906, while the off hand
 * always uses that click with button 40. Nothing changes when the held items already match, when
 * no slot is found, or when field_1761 is null.
 */
package com.fentador.playerlink.util;

import com.fentador.playerlink.settings.PlayerLinkSettings;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.class_1713;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3489;
import net.minecraft.class_6862;
import net.minecraft.class_745;
import net.minecraft.class_746;

public class ActiveItemsSync {

    /**
     * Tags whose items count as interchangeable: if both stacks share one, no switch happens, and
     * otherwise a slot with an item of the target's tag is the fallback.
     */
    private static final Set<class_6862<class_1792>> prioritizedTags = Set.of(
            class_3489.field_42611, class_3489.field_42612, class_3489.field_42614, class_3489.field_42615);

    public static void syncHandItems(class_745 target, class_746 player) {
        if (PlayerLinkSettings.handsSynced) {
            syncMainHandItem(target, player);
            syncOffHandItem(target, player);
        }
    }
    private static void syncMainHandItem(class_745 target, class_746 player) {

        class_1799 targetMainItemStack = target.method_6047();
        class_1799 playerMainItemStack = player.method_6047();

        int bestMatchItemSlot = findBestMatchItemSlot(player, targetMainItemStack, playerMainItemStack);

        // The null check also stops the hotbar path, so no switch happens at all without
        // field_1761.
        if (bestMatchItemSlot == -1 || class_310.method_1551().field_1761 == null)
            return;

        // hotbar slots can be selected directly, the rest of the inventory is swapped into the selected slot
        if (bestMatchItemSlot < 9) {
            player.method_31548().method_61496(bestMatchItemSlot);
        } else {
            // Inventory indices 9-35 are passed unchanged as handler slot ids.
            class_310.method_1551().field_1761.method_2906(
                    player.field_7498.field_7763,
                    bestMatchItemSlot,
                    player.method_31548().method_67532(),
                    class_1713.field_7791,
                    player);
        }
    }
    private static void syncOffHandItem(class_745 target, class_746 player) {

        class_1799 targetOffHandItemStack = target.method_6079();
        class_1799 playerOffHandItemStack = player.method_6079();

        int bestMatchItemSlot = findBestMatchItemSlot(player, targetOffHandItemStack, playerOffHandItemStack);

        if (bestMatchItemSlot == -1 || class_310.method_1551().field_1761 == null)
            return;
        // hotbar slots sit at 36-44 in the screen handler; button 40 swaps with the off hand
        class_310.method_1551().field_1761.method_2906(
                player.field_7498.field_7763,
                bestMatchItemSlot < 9 ? bestMatchItemSlot + 36 : bestMatchItemSlot,
                40,
                class_1713.field_7791,
                player);
    }
    /**
     * Returns -1 when the items are already identical, or when the exact item is missing but both
     * stacks are block items or share a prioritized tag. For example, if the target holds stone
     * and the player holds dirt, with no stone in the inventory, the result is -1; if the player
     * holds a sword instead, the first block-item slot is returned.
     */
    private static int findBestMatchItemSlot(class_746 player, class_1799 targetItemStack, class_1799 playerItemStack) {
        if (targetItemStack.method_7909() == playerItemStack.method_7909())
            return -1;

        int itemSlot = findMatchingItemSlot(player, targetItemStack.method_7909());

        if (itemSlot == -1 && (matchBlocks(targetItemStack, playerItemStack) || matchPrioritizedTag(targetItemStack, playerItemStack)))
            return -1;

        if (itemSlot == -1) {
            if (targetItemStack.method_7909() instanceof class_1747) {
                itemSlot = findMatchingItemSlot(player, itemStack -> itemStack.method_7909() instanceof class_1747);
            } else {
                // A later tag hit overwrites an earlier one, so only one tag's slot is returned.
                for (class_6862<class_1792> tag : prioritizedTags)
                    if (targetItemStack.method_31573(tag)) {
                        int tagItemSlot = findMatchingItemSlot(player, itemStack -> itemStack.method_31573(tag));
                        if (tagItemSlot != -1)
                            itemSlot = tagItemSlot;
                    }
            }
        }
        return itemSlot;
    }

    private static boolean matchBlocks(class_1799 firstStack, class_1799 secondStack) {
        return firstStack.method_7909() instanceof class_1747 && secondStack.method_7909() instanceof class_1747;
    }
    /**
     * True if any prioritized tag covers both stacks.
     */
    private static boolean matchPrioritizedTag(class_1799 firstStack, class_1799 secondStack) {
        for (class_6862<class_1792> tag : prioritizedTags)
            if (firstStack.method_31573(tag) && secondStack.method_31573(tag))
                return true;
        return false;
    }

    // returns slot number or -1 when not found
    private static int findMatchingItemSlot(class_746 player, class_1792 item) {

        // Indices 0-8 are the hotbar and 9-35 the main inventory, which matches the < 9 checks
        // above; the first match wins.
        for (int i = 0; i < 36; i++)
            if (player.method_31548().method_5438(i).method_7909() == item)
                return i;
        return -1;
    }
    /**
     * Same scan, but with an arbitrary test, used for the block-item and tag fallbacks.
     */
    private static int findMatchingItemSlot(class_746 player, Predicate<class_1799> itemFilter) {

        for (int i = 0; i < 36; i++)
            if (itemFilter.test(player.method_31548().method_5438(i)))
                return i;
        return -1;
    }
}
