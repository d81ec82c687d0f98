/*
 * Precomputes where each glyph starts in a strip from the width table, and loads two strip images
 * into static fields that other code reads.
 */
import javax.microedition.lcdui.Image;

public class AssetLoader
{
    static byte[] glyphWidths = { 4, 6, 11, 8, 13, 11, 4, 6, 6, 7, 8, 5, 7, 5, 5, 10, 5, 8, 8, 9, 8, 9, 8, 8, 9, 4, 4, 6, 8, 6, 7, 11, 11, 10, 10, 11, 9, 9, 11, 12, 4, 5, 11, 9, 13, 12, 12, 10, 12, 10, 6, 8, 11, 10, 15, 10, 10, 9, 7, 5, 7, 8, 7, 4, 9, 9, 7, 9, 9, 6, 9, 9, 4, 4, 10, 4, 14, 9, 9, 10, 9, 6, 6, 6, 9, 9, 13, 7, 9, 8, 6, 5, 6, 9, 4 };
    static int lineHeight = 18;
    static short[] glyphOffsets;
    static Image[] stripImages;
    static Image redStripImage;
    static int minSpacing = 4;
    static int maxSpacing = 8;
    static int startLevel = 1;
    static int stepLevel = 1;
    static int selectedLevel = 0;

    public static void initAssets()
    {
        // Prefix sums: each offset is the previous offset plus the previous width, and index 0
        // stays at 0. For example, widths 4 and 6 give offsets 0, 4 and 10.
        glyphOffsets = new short[glyphWidths.length];
        for (int i = 1; i < glyphWidths.length; i++) {
            glyphOffsets[i] = (short)(glyphOffsets[i - 1] + glyphWidths[i - 1]);
        }
        // A missing image is ignored, and that field stays null.
        try
        {
            stripImages = new Image[1];
            stripImages[0] = Image.createImage("/strip_14.png");

            redStripImage = Image.createImage("/strip_14red.png");
        }
        catch (Exception e1)
        {
        }
    }
}
