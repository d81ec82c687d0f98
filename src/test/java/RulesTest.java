/*
 * Tests the rules the job tests build on: box overlap in checkHit, the high-score store keeping
 * only a strictly higher score, the bitmap font's measuring and drawing, wraparound in both menus,
 * and the soft-key codes. Each test first starts the MIDlet through Host, so that statics, assets
 * and the record store are fresh.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The rules that the jobs rest on. */
public class RulesTest {

    @Test
    public void checkHitCountsBoxesThatTouchButNotBoxesApart() throws Exception {
        ColourBashCanvas c = Host.menu();
        // The boxes share only the point (10,10) and still count as a hit. Boxes 1 px apart do
        // not. ballonCatch reads 1 after one true result in three calls.
        assertTrue(c.checkHit(0, 0, 10, 10, 10, 10, 5, 5));
        assertFalse(c.checkHit(0, 0, 10, 10, 11, 0, 5, 5));
        assertFalse(c.checkHit(0, 0, 10, 10, 0, 11, 5, 5));
        assertEquals(1, c.ballonCatch);
    }

    @Test
    public void scoreStoreKeepsOnlyAStrictlyHigherScoreAndReadsItBack() throws Exception {
        Host.menu();
        // An equal score does not replace "a", and neither does a lower one. Level 2's record is
        // 3, read as a short, then a UTF string.
        ScoreStore.saveHighScore(2, 7, "a");
        ScoreStore.saveHighScore(2, 7, "b");
        ScoreStore.saveHighScore(2, 5, "c");
        DataInputStream record = new DataInputStream(new ByteArrayInputStream(ScoreStore.highScoreStore.getRecord(3)));
        assertEquals(7, record.readShort());
        assertEquals("a", record.readUTF());
        // As after a restart: nothing in memory, so the score comes from the store.
        ScoreStore.highScoresLoaded = false;
        ScoreStore.highScores[2] = 0;
        assertEquals(7, ScoreStore.getHighScore(2));
    }

    @Test
    public void bitmapFontMeasuresAndDrawsDigitsGlyphsSpacesAndSkipsWhatItLacks() throws Exception {
        Host.menu();
        BitmapFont font = new BitmapFont();
        // Measured as drawn: digits their width, glyphs width - 2, spaces 4 and 8, what it lacks nothing.
        assertEquals(13 + 4 + 13, font.measureText("1 1A", 0));
        assertEquals(13 + 8 + 13, font.measureText("A B\u00e9", 1));

        // Digits advance by their width and a space by 4: the second 1 starts at 13 + 4.
        Image digits = drawn(font, "1 1", 0);
        // x 15 lies in the 4 px space after the first digit (0 to 12), so it stays white, which
        // getRGB reads as -1.
        assertEquals(-1, Host.pixel(digits, 15, 1));
        assertEquals(Host.pixel(font.digitImage, 0, 1), Host.pixel(digits, 17, 1));
        // The text ends at 13 + 4 + 13 = 30, so x 30 is white.
        assertEquals(-1, Host.pixel(digits, 30, 1));
        // Glyphs overlap by 2 px, a space advances 8, and a character it lacks does not move.
        Image glyphs = drawn(font, "A\u00e9B B", 1);
        assertEquals(Host.pixel(font.fontImage, 0, 1), Host.pixel(glyphs, 27, 1));
        // x 30 lies in the gap the space leaves after the first B, so nothing is drawn there.
        assertEquals(-1, Host.pixel(glyphs, 30, 1));
        assertEquals(Host.pixel(font.fontImage, 0, 1), Host.pixel(glyphs, 34, 1));
    }

    private static Image drawn(BitmapFont font, String text, int mode) {
        // The white fill is what makes -1 mean untouched.
        Image image = Image.createImage(100, 30);
        Graphics g = image.getGraphics();
        g.setColor(0xffffff);
        g.fillRect(0, 0, 100, 30);
        font.drawText(g, text, 0, 0, 0, mode);
        return image;
    }

    @Test
    public void menusWrapAroundBothWays() throws Exception {
        ColourBashCanvas c = Host.menu();
        Host.key(Host.UP);
        // UP from the first of three options wraps to the third, and the focus flags follow.
        Host.await(() -> c.optionNo == 2 && c.menuFocus[2] && !c.menuFocus[0]);
        Host.key(Host.DOWN);
        Host.await(() -> c.optionNo == 0 && c.menuFocus[0] && !c.menuFocus[2]);
        Host.key(Host.FIRE);
        Host.awaitState(c, 4);
        Host.key(Host.UP);
        // The mode menu has two options, so UP from the first wraps to the second.
        Host.await(() -> c.modeOptionNo == 1 && c.modeMenuFocus[1] && !c.modeMenuFocus[0]);
        Host.key(Host.DOWN);
        Host.await(() -> c.modeOptionNo == 0 && c.modeMenuFocus[0] && !c.modeMenuFocus[1]);
    }

    @Test
    public void softKeyCodesAreTheHostsRightAndLeftSoftKeys() throws Exception {
        ColourBashCanvas c = Host.menu();
        // The canvas reports -7 and -6, the codes the host sends for the soft keys.
        assertEquals(Host.RIGHT_SOFT, SoftKeyCodes.getRightSoftKeyCode(c));
        assertEquals(Host.LEFT_SOFT, SoftKeyCodes.getLeftSoftKeyCode(c));
    }
}
