/*
 * Holds one copy job's choices as a Serializable object, and keeps shared static tables of allowed
 * densities, magnifications, trays and media sizes. Two of those lists can be replaced at run
 * time: original document sizes and tray paper sizes. Each save method copies the given list into
 * its static array. It then writes the list to ActivityHelper.mediaTablePrefs as a count plus, for
 * each MediaSize ordinal 0 to 17, the size's position in the list or 255. The matching load method
 * rebuilds the array from those keys. The getters return the array set last, which is the built-in
 * default until a load or save runs.
 */
package jp.co.beltelio.alert;

import android.util.Log;

import java.io.Serializable;

import jp.co.beltelio.activity.ActivityHelper;

public class CopySettings2 implements Serializable {

    /**
     * Lists Density in declaration order without DENSITY_MAX; densityLevelsBasic also drops
     * DENSITY_TONER_SAVE.
     */
    public static final Density[] densityLevels = {
        Density.DENSITY_DARK,
        Density.DENSITY_DARKLY,
        Density.DENSITY_COMMON,
        Density.DENSITY_LIGHTLY,
        Density.DENSITY_LIGHT,
        Density.DENSITY_TONER_SAVE
    };
    public static final Density[] densityLevelsBasic = {
        Density.DENSITY_DARK,
        Density.DENSITY_DARKLY,
        Density.DENSITY_COMMON,
        Density.DENSITY_LIGHTLY,
        Density.DENSITY_LIGHT
    };
    /**
     * Same length and order as magnificationPresets, so index i pairs them: 70 sits with
     * MAGNIFICATION_A3TOA4, and 400 sits with MAGNIFICATION_CUSTOM.
     */
    public static final int[] magnificationPercents = {50, 70, 100, 141, 200, 400};
    public static final Magnification[] magnificationPresets = {
        Magnification.MAGNIFICATION_50,
        Magnification.MAGNIFICATION_A3TOA4,
        Magnification.MAGNIFICATION_100,
        Magnification.MAGNIFICATION_A4TOA3,
        Magnification.MAGNIFICATION_200,
        Magnification.MAGNIFICATION_CUSTOM
    };
    /**
     * Follows the first seven Magnification constants in declaration order; option list B differs
     * only by putting AUTO ahead of 100, and neither list includes MAX or NONE.
     */
    public static final Magnification[] magnificationOptionsA = {
        Magnification.MAGNIFICATION_100,
        Magnification.MAGNIFICATION_AUTO,
        Magnification.MAGNIFICATION_CUSTOM,
        Magnification.MAGNIFICATION_50,
        Magnification.MAGNIFICATION_A3TOA4,
        Magnification.MAGNIFICATION_A4TOA3,
        Magnification.MAGNIFICATION_200
    };
    public static final Magnification[] magnificationOptionsB = {
        Magnification.MAGNIFICATION_AUTO,
        Magnification.MAGNIFICATION_100,
        Magnification.MAGNIFICATION_CUSTOM,
        Magnification.MAGNIFICATION_50,
        Magnification.MAGNIFICATION_A3TOA4,
        Magnification.MAGNIFICATION_A4TOA3,
        Magnification.MAGNIFICATION_200
    };
    /**
     * Position here is not the TrayType ordinal: TRAY_2 is ordinal 3 but index 1. The variants
     * below drop TRAY_AUTO, drop TRAY_2, or keep only TRAY_1 and MSI.
     */
    public static final TrayType[] trayChoices = {
        TrayType.TRAY_1,
        TrayType.TRAY_2,
        TrayType.MSI,
        TrayType.TRAY_AUTO
    };
    public static final TrayType[] trayChoicesNoAuto = {
        TrayType.TRAY_1,
        TrayType.TRAY_2,
        TrayType.MSI
    };
    public static final TrayType[] trayChoicesNoTray2 = {
        TrayType.TRAY_1,
        TrayType.MSI,
        TrayType.TRAY_AUTO
    };
    public static final TrayType[] trayChoicesBasic = {
        TrayType.TRAY_1,
        TrayType.MSI
    };
    /**
     * Default original sizes, 15 entries ending in MEDIACODE_BASED_ON_PAPERSIZE; the tray list has
     * the other 14 with its first two swapped.
     */
    public static final MediaSize[] mediaSizesOrig = {
        MediaSize.MEDIACODE_A4_LEF,
        MediaSize.MEDIACODE_A3_SEF,
        MediaSize.MEDIACODE_A4_SEF,
        MediaSize.MEDIACODE_B4_SEF,
        MediaSize.MEDIACODE_B5_LEF,
        MediaSize.MEDIACODE_B5_SEF,
        MediaSize.MEDIACODE_A5_SEF,
        MediaSize.MEDIACODE_8KAI_GCO_SEF,
        MediaSize.MEDIACODE_16KAI_GCO_LEF,
        MediaSize.MEDIACODE_11X17_SEF,
        MediaSize.MEDIACODE_8P5X14_SEF,
        MediaSize.MEDIACODE_8P5X13_SEF,
        MediaSize.MEDIACODE_8P5X11_LEF,
        MediaSize.MEDIACODE_8P5X11_SEF,
        MediaSize.MEDIACODE_BASED_ON_PAPERSIZE
    };
    public static final MediaSize[] mediaSizesTray = {
        MediaSize.MEDIACODE_A3_SEF,
        MediaSize.MEDIACODE_A4_LEF,
        MediaSize.MEDIACODE_A4_SEF,
        MediaSize.MEDIACODE_B4_SEF,
        MediaSize.MEDIACODE_B5_LEF,
        MediaSize.MEDIACODE_B5_SEF,
        MediaSize.MEDIACODE_A5_SEF,
        MediaSize.MEDIACODE_8KAI_GCO_SEF,
        MediaSize.MEDIACODE_16KAI_GCO_LEF,
        MediaSize.MEDIACODE_11X17_SEF,
        MediaSize.MEDIACODE_8P5X14_SEF,
        MediaSize.MEDIACODE_8P5X13_SEF,
        MediaSize.MEDIACODE_8P5X11_LEF,
        MediaSize.MEDIACODE_8P5X11_SEF
    };
    /**
     * Static, so every instance shares these and serialization does not write them.
     */
    public static boolean cardCopyEnabled = false;
    public static boolean bookCopyEnabled = false;
    public static PaperClass paperClass = PaperClass.AB_SERIES_8K_16K;
    /**
     * Starts as the very array object mediaSizesOrig, not a copy, and trayPaperSizes starts the
     * same way with mediaSizesTray.
     */
    private static MediaSize[] origDocuSizes = mediaSizesOrig;
    private static MediaSize[] trayPaperSizes = mediaSizesTray;
    /**
     * Per-job fields; enum fields start null and ints 0 until set.
     */
    public AccountType accountType;
    public AccountSlot accountSlot;
    public int copyQuantity;
    public FeedMode feedMode;
    public OriginalType originalType;
    public Density density;
    public MediaType mediaType;
    public PrintSchedule printSchedule;
    public boolean sortEnabled;
    public MediaSize paperSize, originalSize;
    public Magnification magnification;
    public MultipleUp multipleUp;
    public int copyCount;
    /**
     * Only these three flags have defaults: auto density off, and auto magnification and auto
     * paper size on.
     */
    public boolean autoDensity = false;
    public boolean autoMagnification = true;
    public boolean autoPaperSize = true;
    public TrayType tray;

    // Index 255 in the stored table marks a size that is not in the list
    public static void loadOrigDocuSizes() {
        // Before any save, the count reads 0 and every index key reads 255, so the load yields an
        // empty array that replaces the default.
        MediaSize[] sizes = new MediaSize[ActivityHelper.mediaTablePrefs.getInt("keyOrigDocuSizeCount", 0)];
        // Needs at least 18 MediaSize constants. A stored index n puts that size at position n, so
        // keyOrigDocuSizeIndex3 = 0 makes values()[3] the first entry. Positions that no key names
        // stay null, and an n at or above the count throws.
        for (int i = 0; i < 18; i++) {
            int n = ActivityHelper.mediaTablePrefs.getInt("keyOrigDocuSizeIndex" + i, 255);
            if (n != 255) {
                sizes[n] = MediaSize.values()[i];
            }
        }
        origDocuSizes = sizes;
    }

    public static void saveOrigDocuSizes(MediaSize[] sizes, int count) {
        // A count above sizes.length makes arraycopy throw after origDocuSizes is already an
        // all-null array, but before any preference is written.
        origDocuSizes = new MediaSize[count];
        System.arraycopy(sizes, 0, origDocuSizes, 0, count);
        // Each put has its own edit() and commit(), so keys are written synchronously, one at a
        // time.
        ActivityHelper.mediaTablePrefs.edit().putInt("keyOrigDocuSizeCount", count).commit();
        // For each ordinal, stores the first position that holds that size. A size listed twice
        // keeps only its first position, so a later load leaves the other slot null.
        for (int i = 0; i < 18; i++) {
            int j = 0;
            while (j < count) {
                if (MediaSize.values()[i].equals(origDocuSizes[j])) {
                    ActivityHelper.mediaTablePrefs.edit().putInt("keyOrigDocuSizeIndex" + i, j).commit();
                    break;
                }
                j++;
            }
            // j equals count only when no match broke the loop, so 255 records an absent size;
            // with count 0, every ordinal gets 255.
            if (j == count) {
                ActivityHelper.mediaTablePrefs.edit().putInt("keyOrigDocuSizeIndex" + i, 255).commit();
            }
        }
    }

    public static void loadTrayPaperSizes() {
        MediaSize[] sizes = new MediaSize[ActivityHelper.mediaTablePrefs.getInt("keyTrayPaperSizeCount", 0)];
        for (int i = 0; i < 18; i++) {
            int n = ActivityHelper.mediaTablePrefs.getInt("keyTrayPaperSizeIndex" + i, 255);
            if (n != 255) {
                sizes[n] = MediaSize.values()[i];
                // Below MEDIACODE_BASED_ON_PAPERSIZE's ordinal, guideFlags[i] mirrors whether the
                // size is listed; at or above it, flags are untouched.
                if (i < MediaSize.MEDIACODE_BASED_ON_PAPERSIZE.ordinal()) {
                    ActivityHelper.guideFlags[i] = true;
                }
            } else {
                if (i < MediaSize.MEDIACODE_BASED_ON_PAPERSIZE.ordinal()) {
                    ActivityHelper.guideFlags[i] = false;
                }
            }

            Log.d("NFC", MediaSize.values()[i].name() + " : " + n);
        }
        trayPaperSizes = sizes;
    }

    public static void saveTrayPaperSizes(MediaSize[] sizes, int count) {
        // Same scheme as saveOrigDocuSizes, using the tray keys, but guideFlags is not changed.
        trayPaperSizes = new MediaSize[count];
        System.arraycopy(sizes, 0, trayPaperSizes, 0, count);
        Log.d("NFC", "Update database.");
        ActivityHelper.mediaTablePrefs.edit().putInt("keyTrayPaperSizeCount", count).commit();
        for (int i = 0; i < 18; i++) {
            int j = 0;
            while (j < count) {
                if (MediaSize.values()[i].equals(trayPaperSizes[j])) {
                    ActivityHelper.mediaTablePrefs.edit().putInt("keyTrayPaperSizeIndex" + i, j).commit();
                    break;
                }
                j++;
            }
            if (j == count) {
                ActivityHelper.mediaTablePrefs.edit().putInt("keyTrayPaperSizeIndex" + i, 255).commit();
            }
            // Reads each key back only for the log, so the default 0 affects only this line.
            Log.d("NFC", MediaSize.values()[i].name() + " : " + ActivityHelper.mediaTablePrefs.getInt("keyTrayPaperSizeIndex" + i, 0));
        }
    }

    /**
     * Returns the live static array, not a copy, so edits to its elements change the shared list.
     */
    public static MediaSize[] getOrigDocuSizes() {
        return origDocuSizes;
    }

    public static MediaSize[] getTrayPaperSizes() {
        return trayPaperSizes;
    }
}
