/*
 * Finds the codes of the left and right soft keys for a canvas by platform name. Some platforms
 * get fixed codes. The motorola and siemens branches probe a few codes with getKeyName, and the NA
 * branch scans -125..125, accepting a name that contains SOFT together with a side or a number.
 * Each method catches any Throwable and falls back to its default code.
 */
import javax.microedition.lcdui.Canvas;

/**
 * Picks soft-key codes per platform. platform must hold one of the exact, case-sensitive names
 * compared below; while it is null the equals call throws and each method returns its default (-7
 * right, -6 left).
 */
public class SoftKeyCodes
{
    private static final String[] phoneModels = { "SonyEricssonP1i" };

    private static String platform;

    static int leftKey;
    static int rightKey;
    static int middleKey;
    private static boolean platformDetected;

    // Probes key names per platform; any failure falls back to the default code
    protected static int getRightSoftKeyCode(Canvas canvas)
    {
        // Returned when a probing branch finds no match or the platform matches no branch.
        int rightKey = -7;

        try
        {
            String keyName2;
            // Each of the three lookups is guarded, so a code the device rejects just leaves its
            // name empty. A null name still reaches the outer catch through toUpperCase.
            if (platform.equals("motorola")) {
                String keyName1 = "";
                try {
                    keyName1 = canvas.getKeyName(21).toUpperCase();
                }
                catch (IllegalArgumentException e) {
                }
                keyName2 = "";
                try {
                    keyName2 = canvas.getKeyName(-22).toUpperCase();
                }
                catch (IllegalArgumentException e) {
                }
                String keyRight = "";
                try {
                    keyRight = canvas.getKeyName(22).toUpperCase();
                }
                catch (IllegalArgumentException e) {
                }
                // Checks run in order: names with 2 come before names with RIGHT, and within each
                // group code -22 comes before 21, which comes before 22. The returned code can
                // differ from the probed one: SOFT2 on code 21 returns -22, and SOFT RIGHT on code
                // 21 returns 22.
                if ((keyName2.indexOf("SOFT") >= 0) && (keyName2.indexOf("2") >= 0))
                    return -22;
                if ((keyName1.indexOf("SOFT") >= 0) && (keyName1.indexOf("2") >= 0))
                    return -22;
                if ((keyRight.indexOf("SOFT") >= 0) && (keyRight.indexOf("2") >= 0))
                    return 22;
                if ((keyName2.indexOf("SOFT") >= 0) && (keyName2.indexOf("RIGHT") >= 0))
                    return -21;
                if ((keyName1.indexOf("SOFT") >= 0) && (keyName1.indexOf("RIGHT") >= 0))
                    return 22;
                if ((keyRight.indexOf("SOFT") >= 0) && (keyRight.indexOf("RIGHT") >= 0)) {
                    return -22;
                }
            }
            else if (platform.equals("nokia")) {
                // nokia, samsung and SE return -7, the same as the default.
                return -7;
            }
            else if (platform.equals("samsung")) {
                return -7;
            }
            else if (platform.equals("siemens")) {
                // Unguarded: if -4 is rejected, the outer catch returns -7.
                String keyName = canvas.getKeyName(-4).toUpperCase();
                if (keyName.indexOf("SOFT") >= 0) {
                    if (keyName.indexOf("4") >= 0) {
                        return -4;
                    }
                    if (keyName.indexOf("RIGHT") >= 0) {
                        return -4;
                    }
                }
            }
            else if (platform.equals("SE")) {
                return -7;
            }
            else if (platform.equals("NA")) {
                // Code 0 is skipped by bumping it to 1. The first name with SOFT and 2, 4 or RIGHT
                // wins. getKeyName is unguarded here, so the first code it rejects ends the scan
                // with -7.
                for (int keyCode = -125; keyCode <= 125; keyCode++) {
                    if (keyCode == 0)
                        keyCode++;
                    keyName2 = canvas.getKeyName(keyCode).toUpperCase();
                    if (keyName2.indexOf("SOFT") >= 0) {
                        if (keyName2.indexOf("2") >= 0) {
                            return keyCode;
                        }
                        if (keyName2.indexOf("4") >= 0) {
                            return keyCode;
                        }
                        if (keyName2.indexOf("RIGHT") >= 0) {
                            return keyCode;
                        }
                    }
                }
            }
        }
        catch (Throwable t)
        {
            return -7;
        }
        return rightKey;
    }

    protected static int getLeftSoftKeyCode(Canvas canvas) {
        // Default returned when probing finds nothing or anything throws.
        int leftKey = -6;
        try
        {
            String keyName2;
            if (platform.equals("motorola")) {
                String keyName1 = "";
                try {
                    keyName1 = canvas.getKeyName(-21).toUpperCase();
                }
                catch (IllegalArgumentException e)
                {
                }
                keyName2 = "";
                try {
                    keyName2 = canvas.getKeyName(21).toUpperCase();
                }
                catch (IllegalArgumentException e)
                {
                }
                String keyName3 = "";
                try {
                    keyName3 = canvas.getKeyName(-20).toUpperCase();
                }
                catch (IllegalArgumentException e)
                {
                }
                // Same order as the right probe: names with 1 come before names with LEFT,
                // checking -21, then 21, then -20. Each match returns the code it was found on.
                if ((keyName1.indexOf("SOFT") >= 0) && (keyName1.indexOf("1") >= 0))
                    return -21;
                if ((keyName2.indexOf("SOFT") >= 0) && (keyName2.indexOf("1") >= 0))
                    return 21;
                if ((keyName3.indexOf("SOFT") >= 0) && (keyName3.indexOf("1") >= 0))
                    return -20;
                if ((keyName1.indexOf("SOFT") >= 0) && (keyName1.indexOf("LEFT") >= 0))
                    return -21;
                if ((keyName2.indexOf("SOFT") >= 0) && (keyName2.indexOf("LEFT") >= 0))
                    return 21;
                if ((keyName3.indexOf("SOFT") >= 0) && (keyName3.indexOf("LEFT") >= 0)) {
                    return -20;
                }
            } else if (platform.equals("nokia")) {
                // nokia, samsung and SE keep -6.
                leftKey = -6;
            }
            else if (platform.equals("samsung")) {
                leftKey = -6;
            }
            else if (platform.equals("siemens")) {
                // An invalid -1 lands in the catch and a non-matching name keeps leftKey; both
                // end as -6.
                String keyName = canvas.getKeyName(-1).toUpperCase();
                if (keyName.indexOf("SOFT") >= 0) {
                    if (keyName.indexOf("1") >= 0) {
                        return -1;
                    }
                    if (keyName.indexOf("LEFT") >= 0) {
                        return -1;
                    }
                }
            }
            else if (platform.equals("SE")) {
                leftKey = -6;
            }
            else if (platform.equals("NA")) {
                // Same scan as the right probe, matching SOFT with 1 or LEFT; break keeps the found
                // code, while any exception discards it and returns -6.
                for (int keyCode = -125; keyCode <= 125; keyCode++) {
                    if (keyCode == 0)
                        keyCode++;
                    keyName2 = canvas.getKeyName(keyCode).toUpperCase();
                    if (keyName2.indexOf("SOFT") >= 0) {
                        if (keyName2.indexOf("1") >= 0) {
                            leftKey = keyCode;
                            break;
                        }
                        if (keyName2.indexOf("LEFT") >= 0) {
                            leftKey = keyCode;
                            break;
                        }
                    }
                }
            }
            // leftKey can't be 0 here, since it starts at -6 and the scan skips code 0, so this
            // always returns it.
            if (leftKey != 0)
                return leftKey;
        }
        catch (Throwable t)
        {
        }
        return -6;
    }
}
