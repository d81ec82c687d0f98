import java.util.Collections;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts MainMid in MicroEmulator's headless host, as the README's start command does in a window,
 * and drives the canvas that MainMid set current through the host's key and pointer events.
 */
final class Host {
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    private static ColourBashCanvas last;

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** What the host shows; null while a MIDlet ends. */
    static Object current() {
        return MIDletBridge.getMIDletAccess() == null || display() == null ? null : display().getCurrent();
    }

    /** A fresh start, as in a new JVM: the classes' statics are cleared and the last MIDlet ends. */
    static ColourBashCanvas start() throws Exception {
        if (last != null) {
            // The game never stops its thread and timer; a new JVM would not have them.
            last.gameThread = null;
            last.timer.cancel();
            if (current() == last) {
                MIDletBridge.getMIDletAccess().destroyApp(true);
            }
        }
        ScoreStore.highScoresLoaded = false;
        ScoreStore.levelsLoaded = false;
        ScoreStore.topFiveLoaded = false;
        ScoreStore.highScores = new short[ScoreStore.levelCount];
        TickTask.tickCount = 0;
        AssetLoader.glyphOffsets = null;
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--resizableDevice", "240", "320", "MainMid"});
        await(() -> current() instanceof ColourBashCanvas && current() != last);
        last = (ColourBashCanvas) current();
        return last;
    }

    static ColourBashCanvas menu() throws Exception {
        ColourBashCanvas c = start();
        awaitState(c, 2);
        return c;
    }

    /** The mode menu, then terrace (0) or window (1) mode, picked with the keys. */
    static ColourBashCanvas play(int screenNo) throws Exception {
        ColourBashCanvas c = menu();
        key(FIRE);
        awaitState(c, 4);
        if (screenNo == 1) {
            key(DOWN);
            await(() -> c.modeOptionNo == 1);
        }
        key(FIRE);
        awaitState(c, 3);
        return c;
    }

    static void key(int code) {
        display().keyPressed(code);
        display().keyReleased(code);
    }

    static void tap(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
    }

    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
        }
    }

    static void awaitState(ColourBashCanvas c, int state) throws Exception {
        await(() -> c.state == state);
    }

    /** Stops the girl with her box (30 px wide) from x - 15; far off screen makes every drop miss. */
    static void placeGirl(ColourBashCanvas c, int x) throws Exception {
        await(() -> !c.shouting);
        c.floorSpeed = 0;
        c.girlX = 0;
        // The paint thread adds her speed to the offset and writes it back: set it until it holds.
        await(() -> {
            c.walking = false;
            c.girlOffsetX = x - 15;
            Thread.sleep(50);
            return c.girlOffsetX == x - 15 && !c.walking;
        });
    }

    /** Throws by a tap at x, or by FIRE where x < 0, and waits until that drop hits or splashes. */
    static void throwAt(ColourBashCanvas c, int x) throws Exception {
        int shots = c.shotCount;
        int hits = c.hitCount;
        if (x < 0) {
            key(FIRE);
        } else {
            tap(x, 100);
        }
        await(() -> c.shotCount == shots + 1 && c.missFlag == 0);
        // A miss sets missFlag first and clears flourY last.
        await(() -> c.hitCount > hits || c.missFlag == 1 && c.flourY == 0 || c.state != 3);
    }

    static Random fixed(final int value) {
        return new Random() {
            public int nextInt(int bound) {
                return Math.min(value, bound - 1);
            }
        };
    }

    /** Keeps every string the canvas draws from now on. */
    static Set<String> textSpy(ColourBashCanvas c) {
        final Set<String> drawn = Collections.synchronizedSet(new HashSet<String>());
        c.textRenderer = new BitmapFont() {
            public void drawText(Graphics g, String text, int x, int y, int color, int mode) {
                drawn.add(text);
                super.drawText(g, text, x, y, color, mode);
            }
        };
        return drawn;
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0];
    }

    /** A pixel of one frame that the canvas paints, as the host would paint it. */
    static int painted(ColourBashCanvas c, int x, int y) {
        Image frame = Image.createImage(240, 320);
        c.paint(frame.getGraphics());
        return pixel(frame, x, y);
    }
}
