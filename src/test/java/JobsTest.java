/*
 * Each test drives one job from a fresh start. Host.start, menu or play launches the MIDlet, key
 * and pointer events go in through the host's DisplayAccess, and Host.await polls the canvas's
 * fields until they show the expected value or 30 seconds pass. The state numbers move as follows:
 * 2 is the main menu, 4 is opened by FIRE on its first option, 3 is play, 5 follows the last miss,
 * 7 is opened from the second option, and 8 follows hideNotify. Some tests swap the canvas's
 * random, textRenderer or soundPlayer to fix outcomes or to record drawn text and played sounds.
 * Fields the game thread also writes are awaited or rewritten until they hold.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** One test a job of ../shared/JOBS.md, each through the canvas that MainMid shows in the host. */
public class JobsTest {

    @Test
    public void j1StartShowsLogoThenSplashThenMainMenuAndStartsTheTick() throws Exception {
        // start nulls glyphOffsets before launching, so a non-null value here shows that this
        // start loaded them again.
        ColourBashCanvas c = Host.start();
        assertNotNull(AssetLoader.glyphOffsets);
        // Records each new state once, in the order the 5 ms poll sees it, so the list holds only
        // changes the poll caught.
        List<Integer> states = new ArrayList<Integer>();
        Host.await(() -> {
            int state = c.state;
            if (states.isEmpty() || states.get(states.size() - 1) != state) {
                states.add(state);
            }
            return state == 2;
        });
        assertEquals(Arrays.asList(0, 1, 2), states);
        // start zeroed tickCount, so any positive count shows the timer ran after this start.
        Host.await(() -> TickTask.tickCount > 0);
    }

    @Test
    public void j2MainMenuKeysOpenModesInstructionsAndExit() throws Exception {
        ColourBashCanvas c = Host.menu();
        Host.key(Host.FIRE);
        Host.awaitState(c, 4);
        Host.key(Host.RIGHT_SOFT);
        Host.awaitState(c, 2);
        Host.key(Host.DOWN);
        Host.key(Host.FIRE);
        Host.awaitState(c, 7);
        Host.key(Host.RIGHT_SOFT);
        Host.awaitState(c, 2);
        // This relies on the menu still focusing the second option after the return from
        // instructions. One DOWN reaches the third option, and FIRE there ends the MIDlet.
        Host.key(Host.DOWN);
        Host.key(Host.FIRE);
        Host.await(() -> Host.current() != c);
    }

    /** Presses on a button's top left corner, sees its focused image there, and releases. */
    private static void pressAndRelease(ColourBashCanvas c, Image focused, int xPercent, int yPercent) throws Exception {
        // Multiplying before dividing keeps the percent from truncating: 25% gives 240 * 25 / 100
        // + 1 = 61, one pixel inside the button's top left.
        int x = 240 * xPercent / 100 + 1;
        int y = 320 * yPercent / 100 + 1;
        Host.display().pointerPressed(x, y);
        // The frame matches the focused image's pixel (1,1) here while the pointer is still down,
        // so focus shows before the release.
        Host.await(() -> Host.painted(c, x, y) == Host.pixel(focused, 1, 1));
        Host.display().pointerReleased(x, y);
    }

    @Test
    public void j3MainMenuPointerHighlightsOnPressAndOpensOnRelease() throws Exception {
        ColourBashCanvas c = Host.menu();
        pressAndRelease(c, c.playFocusedImage, c.playBtnXPercent, c.playBtnYPercent);
        Host.awaitState(c, 4);
        Host.key(Host.RIGHT_SOFT);
        Host.awaitState(c, 2);
        pressAndRelease(c, c.instructionsFocusedImage, c.instructionsXPercent, c.instructionsYPercent);
        Host.awaitState(c, 7);
        Host.key(Host.RIGHT_SOFT);
        Host.awaitState(c, 2);
        pressAndRelease(c, c.exitFocusedImage, c.exitBtnXPercent, c.exitYPercent);
        Host.await(() -> Host.current() != c);
    }

    @Test
    public void j4ModeMenuStartsTerraceOrWindowModeAndGoesBack() throws Exception {
        ColourBashCanvas c = Host.play(1);
        assertEquals(1, c.screenNo);
        Host.key(Host.RIGHT_SOFT);
        Host.awaitState(c, 4);
        // The tap lands one pixel inside the terrace button, as pressAndRelease computes.
        Host.tap(240 * c.terraceXPercent / 100 + 1, 320 * c.terraceYPercent / 100 + 1);
        Host.awaitState(c, 3);
        assertEquals(0, c.screenNo);
        Host.key(Host.RIGHT_SOFT);
        Host.awaitState(c, 4);
        Host.tap(240 * c.windowXPercent / 100 + 1, 320 * c.windowYPercent / 100 + 1);
        Host.awaitState(c, 3);
        assertEquals(1, c.screenNo);
        Host.key(Host.RIGHT_SOFT);
        Host.awaitState(c, 4);
        backToMainMenu(c, 4);
    }

    /** From a screen that FIRE opens on the main menu: back by the right soft key, then by the back image. */
    private static void backToMainMenu(ColourBashCanvas c, int screen) throws Exception {
        Host.key(Host.RIGHT_SOFT);
        Host.awaitState(c, 2);
        Host.key(Host.FIRE);
        Host.awaitState(c, screen);
        // The bottom-right pixel of the 240 by 320 screen is where the back image is tapped.
        Host.tap(239, 319);
        Host.awaitState(c, 2);
    }

    /** Holds a key until the thrower has moved by more than two steps, then releases it. */
    private static void hold(ColourBashCanvas c, int key, int direction) throws Exception {
        int from = c.boyOffsetX;
        Host.display().keyPressed(key);
        // Direction makes the product positive only for movement the right way: for LEFT, a move
        // from 100 to 91 gives (91 - 100) * -1 = 9.
        Host.await(() -> (c.boyOffsetX - from) * direction > 8);
        Host.display().keyReleased(key);
        // Once both release flags read false, the offset is sampled twice, 100 ms apart, to show
        // the thrower has stopped.
        Host.await(() -> !c.leftReleased && !c.rightReleased);
        Thread.sleep(50);
        int stopped = c.boyOffsetX;
        Thread.sleep(100);
        assertEquals(stopped, c.boyOffsetX);
    }

    @Test
    public void j5TerracePlayCountsHitsAndMisses() throws Exception {
        ColourBashCanvas c = Host.play(0);
        Set<String> text = Host.textSpy(c);
        hold(c, Host.RIGHT, 1);
        hold(c, Host.LEFT, -1);
        // A tap at x 120 aims at 50% of the width: the drop falls at 110 to 126.
        for (int hits = 1; hits <= 3; hits++) {
            // placeGirl puts her box at 103 to 133, which covers the drop's 110 to 126.
            Host.placeGirl(c, 118);
            Host.throwAt(c, 120);
            assertEquals(hits, c.hitCount);
        }
        assertEquals(11, c.chancesLeft);
        assertEquals(3f, c.floorSpeed, 0f);
        // fixed(2) makes nextInt(bound) return min(2, bound - 1), so the picks read here come to
        // 2.
        c.random = Host.fixed(2);
        // Her box spans -1015 to -985, far from the drop, so the throw misses.
        Host.placeGirl(c, -1000);
        // Cleared so that only text drawn after the miss counts: "10" chances and "3/4", three
        // hits from four shots.
        text.clear();
        Host.throwAt(c, 120);
        assertEquals(3, c.hitCount);
        assertEquals(10, c.chancesLeft);
        assertEquals(2, c.throwerType);
        assertEquals(2, c.dropType);
        Host.await(() -> text.contains("10") && text.contains("3/4"));
        // A girl who walks into the splash is no hit: that drop is no longer in flight.
        Host.key(Host.FIRE);
        Host.await(() -> c.dropping);
        // Her offset is rewritten on every poll until the drop ends, because the paint thread
        // moves her. Offset 103 spans 103 to 133 over the splash, yet the hit count stays 3 and a
        // chance is lost.
        c.girlX = 0;
        Host.await(() -> {
            c.girlOffsetX = 103;
            return !c.dropping;
        });
        assertEquals(3, c.hitCount);
        assertEquals(9, c.chancesLeft);
    }

    @Test
    public void j6WindowPlayThrowsFromTheOpenWindowAndMovesItAfterAShoutOrAMiss() throws Exception {
        ColourBashCanvas c = Host.play(1);
        c.random = Host.fixed(2);
        // From the first window (18% of 240, less the drop's 10 px pad) the drop falls at 33 to 49.
        Host.placeGirl(c, 41);
        Host.throwAt(c, -1);
        assertEquals(1, c.hitCount);
        // After the shout, the window moves to the column and row that fixed(2) picks.
        Host.await(() -> c.boyXPercent == c.columnXPercent[2] && c.boyY == c.rowYPercent[1]);
        c.random = Host.fixed(0);
        Host.placeGirl(c, -1000);
        Host.throwAt(c, -1);
        assertEquals(1, c.hitCount);
        // After the miss, fixed(0) sends the window to the first column and row.
        Host.await(() -> c.boyXPercent == c.columnXPercent[0] && c.boyY == c.rowYPercent[0]);
    }

    /**
     * These are the values the test expects right after a reset: no shots, 10 chances, and the
     * girl at -30 with no offset.
     */
    private static void assertReset(ColourBashCanvas c) {
        assertEquals(0, c.hitCount);
        assertEquals(0, c.shotCount);
        assertEquals(10, c.chancesLeft);
        assertEquals(-30, c.girlX);
        assertEquals(0, c.girlOffsetX);
    }

    @Test
    public void j7BackFromPlayOpensTheModeMenuAndResetsTheGame() throws Exception {
        ColourBashCanvas c = Host.play(0);
        Host.placeGirl(c, -1000);
        Host.throwAt(c, 120);
        Host.key(Host.RIGHT_SOFT);
        Host.awaitState(c, 4);
        assertReset(c);
        Host.key(Host.FIRE);
        Host.awaitState(c, 3);
        Host.placeGirl(c, -1000);
        Host.throwAt(c, 120);
        // The back image resets the game as RIGHT_SOFT does.
        Host.tap(239, 319);
        Host.awaitState(c, 4);
        assertReset(c);
    }

    /** Plays on with one chance, misses, and waits for game over. */
    private static void missLastChance(ColourBashCanvas c) throws Exception {
        Host.awaitState(c, 3);
        // Set from the test thread during play, so the next miss ends the game.
        c.chancesLeft = 1;
        Host.placeGirl(c, -1000);
        Host.throwAt(c, 120);
        Host.awaitState(c, 5);
    }

    @Test
    public void j8GameOverShowsAndKeepsTheBestScore() throws Exception {
        ColourBashCanvas c = Host.play(0);
        Set<String> text = Host.textSpy(c);
        Host.placeGirl(c, 118);
        Host.throwAt(c, 120);
        c.chancesLeft = 0;
        // No chances left, but no finished miss since the last throw: play goes on.
        Host.placeGirl(c, -1000);
        assertEquals(3, c.state);
        Host.throwAt(c, 120);
        Host.awaitState(c, 5);
        // The single hit gives a score of 1.
        assertEquals(1, c.score);
        // In terrace mode the best score is in record 1, as a short first.
        DataInputStream record = new DataInputStream(new ByteArrayInputStream(ScoreStore.highScoreStore.getRecord(1)));
        assertEquals(1, record.readShort());
        Host.await(() -> text.contains("1"));

        // RIGHT_SOFT on game over leads back to play, since missLastChance waits for state 3. The
        // new score of 0 leaves the best at 1.
        Host.key(Host.RIGHT_SOFT);
        missLastChance(c);
        assertEquals(0, c.score);
        assertEquals(1, ScoreStore.getHighScore(0));
        Host.key(Host.LEFT_SOFT);
        Host.awaitState(c, 4);
        Host.key(Host.FIRE);
        missLastChance(c);
        // The bottom-right tap on game over also leads back to play, while the bottom-left tap at
        // 390 opens the mode menu.
        Host.tap(239, 319);
        missLastChance(c);
        Host.tap(10, 319);
        Host.awaitState(c, 4);
        // After game over in window mode, terrace mode throws from the terrace's height again.
        Host.key(Host.DOWN);
        Host.key(Host.FIRE);
        missLastChance(c);
        Host.key(Host.LEFT_SOFT);
        Host.awaitState(c, 4);
        Host.key(Host.UP);
        Host.key(Host.FIRE);
        Host.awaitState(c, 3);
        assertEquals(c.resetHeight, c.boyY);
    }

    @Test
    public void j9InstructionsScrollAndGoBack() throws Exception {
        ColourBashCanvas c = Host.menu();
        Set<String> text = Host.textSpy(c);
        Host.key(Host.DOWN);
        Host.key(Host.FIRE);
        Host.awaitState(c, 7);
        float from = c.creditsScrollSpeed;
        // Both the rising scroll speed and the drawn title show that the instructions are
        // animating.
        Host.await(() -> c.creditsScrollSpeed > from + 5 && text.contains("Colour Bash"));
        backToMainMenu(c, 7);
    }

    @Test
    public void j10HidingThePlayPausesUntilAKeyOrPointerRelease() throws Exception {
        ColourBashCanvas c = Host.play(0);
        Set<String> text = Host.textSpy(c);
        // Called directly, as the host would when hiding the canvas. The pause is set at once, so
        // no await is needed.
        c.hideNotify();
        assertEquals(8, c.state);
        Host.await(() -> text.contains("Game") && text.contains("Paused"));
        Host.key(Host.LEFT_SOFT);
        Host.awaitState(c, 3);
        c.hideNotify();
        // A pointer release alone resumes play after the second pause.
        Host.display().pointerReleased(120, 160);
        Host.awaitState(c, 3);
    }

    @Test
    public void j11ThrowHitAndMissPlayTheirSounds() throws Exception {
        ColourBashCanvas c = Host.play(0);
        final List<String> played = Collections.synchronizedList(new ArrayList<String>());
        c.soundPlayer = new SoundPlayer() {
            public void playSound(String soundFile, int loopCount, int action) {
                super.playSound(soundFile, loopCount, action);
                // A file is recorded only if the super call left player set.
                if (player != null) {
                    played.add(soundFile);
                }
            }
        };
        Host.placeGirl(c, 118);
        Host.throwAt(c, 120);
        Host.placeGirl(c, -1000);
        Host.throwAt(c, 120);
        // A hit plays the throw and the shout, and a miss plays the throw and the splash.
        Host.await(() -> played.size() == 4);
        assertEquals(Arrays.asList("/throw.wav", "/girlshouting.wav", "/throw.wav", "/splash.wav"), played);
    }
}
