/*
 * Runs the bed-history mod through a console host and checks what it prints, where the player ends
 * up and what the history holds. Each test starts a fresh Host that writes into one shared buffer.
 * The test feeds it text commands: bed, sleep, break, die, relog, key, click, type and screen. The
 * history is read straight from the player's capability, not through the screens. This lets a test
 * set names and locks directly and then see how later commands treat them. The helpers place a bed
 * before each sleep and report stored beds by x coordinate, in stored order.
 */
package com.velrevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velrevia.capability.BedEntry;
import com.velrevia.capability.BedHistory;
import com.velrevia.network.ModNetwork;
import com.velrevia.network.SelectBedPacket;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

// Drives the console host, which loads the mod from mods.toml as Forge does.
class RustyBedsTest {

    /**
     * Holds every line the host prints; run() clears it first, so each call returns only the
     * output of its own commands.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Host host;

    @BeforeEach
    void start() throws Exception {
        // A new host for each test, so bed history, screens and the player start over each time.
        host = new Host(new PrintStream(out, true));
    }

    private String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) host.run(line);
        return out.toString();
    }

    /**
     * A bed is placed before each sleep because a sleep with no bed there stores nothing, as
     * nothingStoredWithoutFallingAsleep checks.
     */
    private void sleepIn(int... xs) throws Exception {
        for (int x : xs) run("bed " + x + " 64 0", "sleep " + x + " 64 0");
    }

    private BedHistory history() {
        // A one-element array is used because the lambda cannot assign a local; the result stays
        // null if the player has no history capability.
        BedHistory[] found = new BedHistory[1];
        host.player.getCapability(BedHistory.CAPABILITY).ifPresent(cap -> found[0] = cap);
        return found[0];
    }

    private List<Integer> xs() {
        // Reduces each stored bed to the x of its position, keeping the stored order, which is
        // newest first.
        return history().getBeds().stream().map(bed -> bed.pos().m_123341_()).toList();
    }

    // ---- one test a job ----

    @Test
    void loadRegistersChannelCapabilityAndKey() throws Exception {
        // Loading alone must register the channel with protocol "4" and four message types,
        // register the capability, and bind key 66, which replies in chat while no beds are
        // stored.
        SimpleChannel channel = NetworkRegistry.channels.get(new ResourceLocation("velrevia:main"));
        assertEquals("4", channel.protocol);
        assertEquals(4, channel.messages.size());
        assertTrue(BedHistory.CAPABILITY.isRegistered());
        assertTrue(run("key 66").contains("[chat] Rusty Beds: no beds stored yet."));
    }

    @Test
    void sleepingRecordsBedsNewestFirst() throws Exception {
        sleepIn(1, 2);
        assertEquals(List.of(2, 1), xs());
    }

    @Test
    void historyKeptAcrossDeathAndRelog() throws Exception {
        sleepIn(1);
        BedEntry bed = history().getBeds().get(0);
        // The name and lock are set before death so the check below covers both fields, not just
        // position and dimension.
        history().renameBed(bed.pos(), bed.dimension(), "Home");
        history().toggleLock(bed.pos(), bed.dimension());
        run("die", "relog");
        BedEntry kept = history().getBeds().get(0);
        assertEquals(bed.pos(), kept.pos());
        assertEquals("minecraft:overworld", kept.dimension().m_135782_().toString());
        assertEquals("Home", kept.name());
        assertTrue(kept.locked());
    }

    @Test
    void respawnOpensPickerWithStandingBeds() throws Exception {
        sleepIn(1, 2);
        // After sleeping in 1 then 2, index 1 is bed 1, so the lock mark must appear on bed 1's
        // row.
        history().getBeds().get(1).setLocked(true);
        assertTrue(run("die").contains("screen opened: Choose Your Respawn Bed"));
        String screen = run("screen");
        // Rows are numbered four apart, so with two beds bed 2 is 0, bed 1 is 4 and Stay Here is
        // 8; the star is expected on the newest bed.
        assertTrue(screen.contains("0: Overworld (2, 64, 0) ★"), screen);
        assertTrue(screen.contains("4: [L] Overworld (1, 64, 0)\n"), screen);
        assertTrue(screen.contains("8: Stay Here"), screen);
    }

    @Test
    void choosingABedMovesThePlayerThere() throws Exception {
        sleepIn(1, 2);
        // Entry 4 is bed 1; the player lands at the block's centre, x 1.5, the respawn point moves
        // to that bed, and the picker closes.
        run("die", "click 4");
        assertEquals(1.5, host.player.x);
        assertEquals(1, host.player.respawnPosition.m_123341_());
        assertNull(host.client.screen);
    }

    @Test
    void renameStoresTrimmedNameOfAtMost32() throws Exception {
        sleepIn(1);
        // The expected 30 holds if "type" hands over the text with its two extra leading spaces
        // and the box keeps 32 characters: 2 spaces plus 30 a's, trimmed to 30.
        run("key 66", "click 1", "type   " + "a".repeat(40), "key 257");
        assertEquals("a".repeat(30), history().getBeds().get(0).name());
        assertTrue(run("screen").contains("0: " + "a".repeat(30) + " Overworld"));
    }

    @Test
    void lockFlipsOnServerAndScreen() throws Exception {
        sleepIn(1);
        // With one bed, entry 2 is that row's lock toggle; it must flip the stored flag and redraw
        // the label green.
        run("key 66", "click 2");
        assertTrue(history().getBeds().get(0).locked());
        assertTrue(run("screen").contains("2: L (GREEN)"));
    }

    @Test
    void removeDropsBedAndClosesEmptyScreen() throws Exception {
        sleepIn(1);
        // Entry 3 removes the only bed, and an empty list must close the screen.
        assertTrue(run("key 66", "click 3").contains("screen closed"));
        assertEquals(List.of(), xs());
    }

    @Test
    void bedMenuKeyOpensManageBeds() throws Exception {
        sleepIn(1);
        assertTrue(run("key 66").contains("screen opened: Manage Beds"));
        assertTrue(run("screen").contains("0: Overworld (1, 64, 0) ★ (inactive)"));
        assertTrue(run("click 4").contains("screen closed"));
    }

    // ---- the rules the jobs rest on ----

    @Test
    void historyMovesRepeatsToFrontAndEvictsOnlyUnlocked() throws Exception {
        sleepIn(1, 2);
        // After sleeping in 1 then 2, index 1 is bed 1.
        history().getBeds().get(1).setName("Home");
        history().getBeds().get(1).setLocked(true);
        // Sleeping again in a stored bed moves it to the front and keeps its name and lock.
        sleepIn(1);
        assertEquals(List.of(1, 2), xs());
        assertEquals("Home", history().getBeds().get(0).name());
        assertTrue(history().getBeds().get(0).locked());
        // Four new beds make six, but only five are kept, so unlocked bed 2 is dropped while
        // locked bed 1, now oldest, stays.
        sleepIn(3, 4, 5, 6);
        assertEquals(List.of(6, 5, 4, 3, 1), xs());
        // With every bed locked there is nothing to drop, so bed 7 is not stored and the list is
        // unchanged.
        history().getBeds().forEach(bed -> bed.setLocked(true));
        sleepIn(7);
        assertEquals(List.of(6, 5, 4, 3, 1), xs());
    }

    @Test
    void nothingStoredWithoutFallingAsleep() throws Exception {
        run("sleep 1 64 0");
        assertEquals(List.of(), xs());
    }

    @Test
    void brokenBedLeavesHistoryAndOneBedOpensNoPicker() throws Exception {
        sleepIn(1, 2);
        // Breaking bed 1 leaves one standing bed, so death gives the plain message, opens no
        // picker and removes bed 1 from history.
        assertTrue(run("break 1 64 0", "die").contains("you died"));
        assertNull(host.client.screen);
        assertEquals(List.of(2), xs());
    }

    @Test
    void onlyOneChoiceInRangePerPromptMovesThePlayer() throws Exception {
        sleepIn(1, 2);
        run("die", "click 4");
        // Once the prompt's choice is used, a further packet must not move the player from x 1.5.
        ModNetwork.sendToServer(new SelectBedPacket(0));
        assertEquals(1.5, host.player.x);
        run("die", "click 8");
        assertNull(host.client.screen);
        // After Stay Here closes the picker, index 9 must leave the player where the first choice
        // put them.
        ModNetwork.sendToServer(new SelectBedPacket(9));
        assertEquals(1.5, host.player.x);
    }

    @Test
    void escapeDuringRenameKeepsName() throws Exception {
        sleepIn(1);
        // Key 256 must leave the rename without saving, where key 257 in the rename test stores
        // the text.
        run("key 66", "click 1", "type Other", "key 256");
        assertEquals("", history().getBeds().get(0).name());
        assertTrue(run("screen").contains("0: Overworld (1, 64, 0) ★"));
    }
}
