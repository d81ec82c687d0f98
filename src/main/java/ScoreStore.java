/*
 * Keeps per-level best scores, unlock flags and top-five scores in three RMS record stores,
 * mirrored by static arrays. Each loader opens its store, creating it if absent, and stops early
 * once its loaded flag is set. Otherwise it either seeds an empty store or reads record IDs 1..n
 * into array indexes 0..n-1. The constructor runs all three loaders. saveHighScore writes through
 * to the high-score store and expects it to be open, while getHighScore loads lazily.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class ScoreStore
{
    /**
     * Sizes the per-level arrays and the number of seeded records; scoreSlots bounds the top-five
     * read.
     */
    static int levelCount = 130;
    static int scoreSlots = 30;

    public static short[] highScores = new short[levelCount];

    /**
     * Only the first scoreSlots entries are ever loaded.
     */
    public static int[] topFiveScores = new int[levelCount];

    public static boolean[] levelUnlocked = new boolean[levelCount];

    public static String[] highScoreNames = new String[scoreSlots];
    public static RecordStore highScoreStore;
    public static RecordStore levelStore;
    public static RecordStore topFiveStore;
    public static boolean highScoresLoaded;
    public static boolean levelsLoaded;
    public static boolean topFiveLoaded;

    public ScoreStore()
    {
        loadHighScores();

        loadLevels();
        loadTopFive();
    }

    /**
     * Seeds one record per level holding a false unlock flag, so record IDs 1..levelCount line up
     * with levels. On failure the store is closed and levelStore is set to null.
     */
    private static void initLevelRecords()
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            try {
                dos.writeBoolean(false);
                byte[] data = baos.toByteArray();
                dos.close();

                for (int i = 0; i < levelCount; i++)
                    levelStore.addRecord(data, 0, data.length);
            }
            catch (IOException ie) {
                // Rethrown so that the outer handler does the cleanup for both kinds of failure.
                throw new RecordStoreException();
            }
        } catch (RecordStoreException e) {
            try {
                levelStore.closeRecordStore();
            } catch (RecordStoreException e2) {
            }
            levelStore = null;
        }
    }

    static void loadLevels()
    {
        try {
            levelStore = RecordStore.openRecordStore("Levellock", true);
            // The store is opened before this check, so a repeat call reassigns levelStore but
            // reads nothing.
            if (levelsLoaded) return;

            // After seeding, levelUnlocked keeps its default all-false values.
            if (levelStore.getNumRecords() == 0)
            {
                initLevelRecords();
            } else {
                for (int i = 0; i < levelCount; i++) {
                    // Record IDs start at 1. A missing ID throws a RecordStoreException, which
                    // skips the remaining records and leaves levelsLoaded false.
                    byte[] data = levelStore.getRecord(i + 1);
                    if (data != null) {
                        try {
                            ByteArrayInputStream bais = new ByteArrayInputStream(data);
                            DataInputStream dis = new DataInputStream(bais);

                            levelUnlocked[i] = dis.readBoolean();
                            dis.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
            levelsLoaded = true;
        }
        catch (RecordStoreException e) {
        }
    }

    /**
     * Seeds each level with a zero score followed by an empty name; a failure closes the store.
     */
    private static void initScoreRecords() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            try {
                dos.writeShort(0);
                dos.writeUTF("");
                byte[] data = baos.toByteArray();
                dos.close();

                for (int i = 0; i < levelCount; i++)
                    highScoreStore.addRecord(data, 0, data.length);
            }
            catch (IOException ie)
            {
                throw new RecordStoreException();
            }
        } catch (RecordStoreException e) {
            closeHighScoreStore();
        }
    }

    static void loadHighScores()
    {
        try {
            highScoreStore = RecordStore.openRecordStore("HighScores", true);

            if (highScoresLoaded) return;

            if (highScoreStore.getNumRecords() == 0)
            {
                initScoreRecords();
            } else {
                for (int i = 0; i < levelCount; i++) {
                    byte[] data = highScoreStore.getRecord(i + 1);
                    if (data != null) {
                        try {
                            ByteArrayInputStream bais = new ByteArrayInputStream(data);
                            DataInputStream dis = new DataInputStream(bais);

                            // Only the leading score is read; the stored name is not loaded.
                            highScores[i] = dis.readShort();
                            dis.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
            highScoresLoaded = true;
        }
        catch (RecordStoreException e) {
        }
    }

    static void loadTopFive()
    {
        try {
            topFiveStore = RecordStore.openRecordStore("TopFiveScore", true);

            if (topFiveLoaded) return;

            // Unlike the other stores, an empty top-five store is not seeded: the array keeps its
            // zeros and still counts as loaded.
            if (topFiveStore.getNumRecords() != 0) {
                for (int i = 0; i < scoreSlots; i++) {
                    byte[] data = topFiveStore.getRecord(i + 1);
                    if (data != null) {
                        try {
                            ByteArrayInputStream bais = new ByteArrayInputStream(data);
                            DataInputStream dis = new DataInputStream(bais);

                            topFiveScores[i] = dis.readInt();
                            dis.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
            topFiveLoaded = true;
        }
        catch (RecordStoreException e) {
        }
    }

    static void closeHighScoreStore() {
        if (highScoreStore != null) {
            try {
                highScoreStore.closeRecordStore();
            } catch (RecordStoreException e) {
            }
            highScoreStore = null;
        }
    }

    /**
     * Saves only a score strictly higher than the cached one. With 120 cached, 120 returns early
     * and 121 is written to record level + 1. The cast keeps 16 bits, so 40000 is stored as
     * -25536.
     */
    static void saveHighScore(int level, int points, String name) {
        if (points <= highScores[level]) {
            return;
        }
        try
        {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);

                dos.writeShort((short)points);
                dos.writeUTF(name);
                byte[] data = baos.toByteArray();
                dos.close();

                highScoreStore.setRecord(level + 1, data, 0, data.length);
            }
            catch (IOException e)
            {
                throw new RecordStoreException();
            }
        }
        catch (RecordStoreException e) {
        }
        // The cached value updates even when the write failed, so memory can be ahead of the
        // store.
        highScores[level] = (short)points;
    }

    /**
     * Loads the scores on first use and then closes the store; later calls read the cached array.
     * level must be within 0..levelCount-1.
     */
    static short getHighScore(int level) {
        if (!highScoresLoaded) {
            loadHighScores();
            closeHighScoreStore();
        }
        return highScores[level];
    }
}
