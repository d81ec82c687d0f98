/*
 * Draws and measures text by copying regions of two horizontal strip images, one holding only
 * digits and one holding the full character set. For each character, drawText and measureText
 * search a parallel table of codes linearly and use the matching width and x-offset, so both must
 * apply the same advances for layout to agree. The constructor loads both strips, and if loading
 * fails the image fields stay null.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BitmapFont
{
    /**
     * Parallel with charWidths and charOffsets: index j maps a char code to its width and
     * x-position in the strip. For example, 'A' (65) is 15 px wide at x 0.
     */
    static final int[] charCodes = {
        65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79,
        80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100,
        101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116,
        117, 118, 119, 120, 121, 122, 33, 40, 41, 44, 46, 45, 39, 34, 124, 92, 47, 61, 37, 35, 36, 126,
        43, 60, 62, 63, 58, 59, 91, 93, 123, 125, 64, 94, 95, 48, 49, 50, 51, 52, 53, 54, 55, 56,
        57, 42, 38
    };
    static final int[] charWidths = {
        15, 15, 15, 15, 15, 13, 16, 15, 8, 13, 16, 13, 17,
        15, 16, 14, 16, 15, 16, 14, 13, 14, 20, 15, 14, 14, 13, 13, 13, 13, 13, 12,
        13, 12, 8, 9, 14, 8, 19, 13, 13, 13, 13, 12, 12, 12, 13, 12,
        17, 12, 13, 12, 8, 7, 7, 8, 8, 8, 8, 12, 5, 11,
        10, 13, 16, 14, 14, 10, 13, 13, 13, 13, 8, 8, 8, 8, 8, 8,
        16, 9, 16, 14, 9, 13, 13, 14, 13, 14, 12, 14, 14, 10, 14
    };
    static final int[] charOffsets = {
        0, 16, 33, 50, 66, 82, 97, 114, 131,
        140, 155, 172, 186, 205, 221, 239, 254, 271, 287, 304, 320, 335, 350,
        371, 387, 402, 418, 433, 447, 462, 477, 492, 505, 520, 534, 543,
        554, 569, 579, 599, 614, 628, 643, 658, 671, 684, 697, 711, 724, 743,
        756, 770, 784, 794, 803, 813, 822, 832, 842, 852, 866, 873, 886,
        898, 913, 930, 945, 960, 972, 987, 1003, 1018, 1032, 1042, 1052,
        1063, 1072, 1082, 1093, 1111, 1121, 1137, 1152, 1164, 1178,
        1193, 1209, 1223, 1238, 1252, 1267, 1283, 1294
    };
    /**
     * Parallel with digitWidths and digitOffsets. For example, '1' is 13 px wide at x 19.
     */
    static final int[] digitChars = {
        48, 49, 50, 51, 52, 53, 54, 55, 56, 57
    };
    static final int[] digitWidths = {
        18, 13, 18, 18, 20, 19, 19, 18, 19, 18
    };
    /**
     * Space advance for mode 1; mode 0 uses a fixed 4 px instead.
     */
    int spaceWidth;
    static final int[] digitOffsets = {
        0, 19, 35, 54, 74, 95, 115, 134, 153, 173
    };
    Image digitImage;
    Image fontImage;
    int spacing;
    boolean loaded;
    int cursor;

    public BitmapFont()
    {
        this.spaceWidth = 8;
        this.spacing = 2;
        this.loaded = false;
        this.cursor = 0;

        try
        {
            this.fontImage = Image.createImage("/fontstrip.png");
            this.digitImage = Image.createImage("/menudigit.png");
        }
        catch (Exception e1) {}
    }

    /**
     * Draws each found character from its strip x-offset at the image's full height, anchored
     * top-left at (absX, y), then moves absX right. Characters missing from the table draw nothing
     * and add no width.
     */
    public void drawText(Graphics g, String text, int x, int y, int color, int mode)
    {
        int absX = x;

        // Mode 0 draws only digits, and a space adds 4 px.
        if (mode == 0) {
            int i = 0;

            for (i = 0; i < text.length(); i++)
            {
                if (text.charAt(i) == ' ') {
                    absX += 4;
                }
                for (int j = 0; j < digitChars.length; j++)
                {
                    if (digitChars[j] != text.charAt(i))
                        continue;
                    if (text.charAt(i) == ':')
                        break;
                    g.drawRegion(this.digitImage, digitOffsets[j], 0, digitWidths[j], this.digitImage.getHeight(), 0, absX, y, 0);

                    absX += digitWidths[j];

                    break;
                }
            }
        }

        // Mode 0 finishes here, and any mode other than 0 or 1 draws nothing.
        if (mode != 1) {
            return;
        }
        for (int i = 0; i < text.length(); i++)
        {
            if (text.charAt(i) == ' ') {
                absX += this.spaceWidth;
            }

            // A newline moves down a fixed 10 px, not the strip height, and returns to the start
            // x.
            if (text.charAt(i) == '\n') {
                y += 10;
                absX = x;
            }

            for (int j = 0; j < charCodes.length; j++)
            {
                if (charCodes[j] != text.charAt(i))
                    continue;
                g.drawRegion(this.fontImage, charOffsets[j], 0, charWidths[j], this.fontImage.getHeight(), 0, absX, y, 0);

                // Glyphs overlap by 2 px: in 'AB', A sits at x and B at x + 13.
                absX += charWidths[j] - 2;

                break;
            }
        }
    }

    /**
     * Uses the advances of drawText: digits count their width, glyphs width - 2, spaces 4 px in
     * mode 0 and spaceWidth (8 px) in mode 1. Newlines add nothing, so multi-line text sums every
     * line.
     */
    public int measureText(String text, int mode) {
        int width = 0;

        if (mode == 0) {
            int i = 0;

            for (i = 0; i < text.length(); i++)
            {
                if (text.charAt(i) == ' ') {
                    width += 4;
                }

                for (int j = 0; j < digitChars.length; j++)
                {
                    if (digitChars[j] != text.charAt(i))
                        continue;
                    width += digitWidths[j];

                    break;
                }
            }
        }

        // Any other mode returns 0.
        if (mode == 1) {
            for (int i = 0; i < text.length(); i++)
            {
                if (text.charAt(i) == ' ') {
                    width += this.spaceWidth;
                }

                for (int j = 0; j < charCodes.length; j++)
                {
                    if (charCodes[j] != text.charAt(i))
                        continue;
                    width += charWidths[j] - 2;

                    break;
                }
            }
        }

        return width;
    }

    /**
     * Returns the strip height for mode 0 or 1, and -1 for any other mode.
     */
    public int getImageHeight(int mode)
    {
        switch (mode) {
        case 0:
            return this.digitImage.getHeight();
        case 1:
            return this.fontImage.getHeight();
        }
        return -1;
    }
}
