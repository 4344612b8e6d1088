/*
 * Turns numbers, text and the difference between two copy-setting snapshots into byte sequences.
 * The small getters each return a fresh one-byte array, and the text helpers pass each character
 * through mapDigitsToCodes, most of them appending a 0x05 terminator. encodeChanges works through
 * the settings in a fixed order, gated by ChangeFlags: feed mode, multiple-up, print schedule,
 * original type, density, original size, magnification, tray, paper size, then copy count and the
 * closing byte. For most settings it emits one repeated byte per forward step through that
 * setting's cyclic option list. Those lists come from static state in CopySettings2 and
 * AlertHelper, so results depend on that state at call time.
 */
package jp.co.beltelio.encoding;

import jp.co.beltelio.alert.AlertHelper;
import jp.co.beltelio.alert.CopySettings2;
import jp.co.beltelio.alert.Density;
import jp.co.beltelio.alert.FeedMode;
import jp.co.beltelio.alert.Magnification;
import jp.co.beltelio.alert.MediaSize;
import jp.co.beltelio.alert.MultipleUp;
import jp.co.beltelio.alert.OriginalType;
import jp.co.beltelio.alert.PrintSchedule;
import jp.co.beltelio.alert.TrayType;

/**
 * Encodes numbers, text and changes between copy settings into byte code
 * sequences.
 */
public class JobEncoder {

    /**
     * Each call builds a new array, so a caller may modify the result without affecting later
     * calls; encodeChanges writes the same 0xF2 byte inline to open a paper-size change.
     */
    public static byte[] getStartCode() {
        return new byte[] { (byte) 0xF2 };
    }

    /**
     * The same byte is written once per paper-size step in encodeChanges and is also what
     * getNextTrayKey returns.
     */
    public static byte[] getSeparatorCode() {
        return new byte[] { 0x26 };
    }

    /**
     * Matches the trailing byte appended by encodeLabel, encodeTitle, encodeValue and
     * encodeTerminatedInt, and the byte that closes a paper-size change.
     */
    public static byte[] getTerminatorCode() {
        return new byte[] { 0x05 };
    }

    /**
     * 0x11 is also the byte encodeChanges writes for each original-size step.
     */
    public static byte[] getCode17() { return new byte[] { 0x11 }; }

    public static byte[] getCode21() { return new byte[] { 0x15 }; }

    /**
     * 0x25 is also the byte encodeChanges writes for each tray step.
     */
    public static byte[] getCode37() { return new byte[] { 0x25 }; }

    public static byte[] getCode50() { return new byte[] { 0x32 }; }

    /**
     * Same value as getTerminatorCode.
     */
    public static byte[] getCode5() { return new byte[] { 0x05 }; }

    public static byte[]  getCode6() { return new byte[] { 0x06 }; }

    public static byte[] getCode70() { return new byte[] { 0x46 }; }

    public static byte[] getCodeMinus15() { return new byte[] { (byte) 0xF1 }; }

    // The ID-copy key's code is not in the tree; 0x47 is a stand-in no other sequence uses.
    public static byte[] getIdCopyKey() { return new byte[] { 0x47 }; }

    /**
     * Delegates to getSeparatorCode, so both return the same single byte.
     */
    public static byte[] getNextTrayKey() { return getSeparatorCode(); }

    /**
     * Integer.toString gives a leading '-' for negative numbers; that character has no case in
     * mapDigitsToCodes and becomes 0x00. No terminator is added; e.g. 40 becomes 0x12 0x01.
     */
    public static byte[] encodeNumber(int number) {
        return mapDigitsToCodes(Integer.toString(number));
    }

    /**
     * The result is one byte longer than the mapped text: the digit codes followed by 0x05. An
     * empty label yields just the single 0x05 byte.
     */
    public static byte[] encodeLabel(String label) {
        byte[] labelBytes = mapDigitsToCodes(label);
        byte[] result = new byte[labelBytes.length + 1];
        System.arraycopy(labelBytes, 0, result, 0, labelBytes.length);
        result[result.length - 1] = 0x05;
        return result;
    }

    /**
     * Digit codes plus a trailing 0x05; e.g. 7 becomes 0x22 0x05.
     */
    public static byte[] encodeTerminatedInt(int value) {
        byte[] firstPart = encodeNumber(value);
        byte[] result = new byte[firstPart.length + 1];
        System.arraycopy(firstPart, 0, result, 0, firstPart.length);
        result[result.length - 1] = 0x05;
        return result;
    }

    /**
     * Same layout as encodeLabel: the digit codes, then 0x05.
     */
    public static byte[] encodeTitle(String title) {
        byte[] titleBytes = mapDigitsToCodes(title);
        byte[] result = new byte[titleBytes.length + 1];
        System.arraycopy(titleBytes, 0, result, 0, titleBytes.length);
        result[result.length - 1] = 0x05;
        return result;

    }

    /**
     * Same layout as encodeLabel and encodeTitle: the digit codes, then 0x05.
     */
    public static byte[] encodeValue(String value) {
        byte[] valueBytes = mapDigitsToCodes(value);
        byte[] result = new byte[valueBytes.length + 1];
        System.arraycopy(valueBytes, 0, result, 0, valueBytes.length);
        result[result.length - 1] = 0x05;
        return result;
    }

    /**
     * Works on the string's platform-default byte encoding and writes one output byte per input
     * byte. Any byte that is not an ASCII digit matches no case and keeps the array's default of
     * 0x00, so letters and signs become zeros. A null string throws NullPointerException.
     */
    public static byte[] mapDigitsToCodes(String digits) {
        byte[] ascii = digits.getBytes();
        byte[] codes = new byte[ascii.length];
        for (int i = 0; i < ascii.length; i++) {
            switch (ascii[i]) {
                case (byte) '0':
                    codes[i] = 0x01;
                    break;
                case (byte) '1':
                    codes[i] = 0x02;
                    break;
                case (byte) '2':
                    codes[i] = 0x03;
                    break;
                case (byte) '3':
                    codes[i] = 0x04;
                    break;
                case (byte) '4':
                    codes[i] = 0x12;
                    break;
                case (byte) '5':
                    codes[i] = 0x13;
                    break;
                case (byte) '6':
                    codes[i] = 0x14;
                    break;
                case (byte) '7':
                    codes[i] = 0x22;
                    break;
                case (byte) '8':
                    codes[i] = 0x23;
                    break;
                case (byte) '9':
                    codes[i] = 0x24;
                    break;
            }
        }
        return codes;
    }

    /**
     * Counts the forward steps from one magnification to another in the
     * current list of magnification options, wrapping around at its end.
     * Values not found in the list count as its first entry.
     *
     * @param from Magnification to start from.
     * @param to   Magnification to reach.
     * @return The number of forward steps.
     */

    public static int cyclicDistance(Magnification from, Magnification to)
    {
        // The list depends on the static AlertHelper.useOptionsB flag, so the same pair of values
        // can give different distances between calls.
        Magnification[] list;
        if (AlertHelper.useOptionsB) list = CopySettings2.magnificationOptionsB;
        else list = CopySettings2.magnificationOptionsA;
        int n = list.length;

        int i_from = 0;
        for (int i = 0; i < n; i++)
            if (from.equals(list[i])) { i_from = i; break; }

        int i_to = 0;
        for (int i = 0; i < n; i++)
            if (to.equals(list[i])) { i_to = i; break; }

        // Adding n before the modulo keeps the result in 0..n-1 when to comes before from; e.g.
        // with n = 5, from at index 3 and to at index 1, (1 - 3 + 5) % 5 = 3 steps.
        return ((i_to - i_from) + n) % n;
    }

    /**
     * Builds the byte sequence that moves settings from into settings to. Each section is skipped
     * unless its flag is set, and the sections run in a fixed order, so reordering them changes
     * the output. Bytes go into a 1024-byte scratch buffer, and a change needing more bytes throws
     * ArrayIndexOutOfBoundsException. Only the used prefix is returned, so with no flags set the
     * result is empty.
     */
    public static byte[] encodeChanges(CopySettings2 from, CopySettings2 to, ChangeFlags flags) {
        int pointer = 0; // Pointer to keep track of where to place the next byte
        byte[] result = new byte[1024]; // Temporary array to hold the result
        int k;
        if (flags.feedMode) {
            // Enum compareTo returns the ordinal difference, so diff is to's ordinal minus from's.
            int diff = to.feedMode.compareTo(from.feedMode);
            if (0 != diff)
            {
                // The ordinal of FEED_MODE_MAX serves as the cycle length; e.g. with k = 3, going
                // from ordinal 2 to ordinal 0 gives diff = -2, and (-2 + 3) % 3 = 1 forward step.
                k = FeedMode.FEED_MODE_MAX.ordinal();
                diff = (diff + k) % k; // Modulo for cyclic behavior
                for (int i = 0; i < diff; i++) {
                    result[pointer] = (byte) 0x41;
                    pointer++;
                }
            }
        }
        if (flags.multipleUp) {
            int diff = to.multipleUp.compareTo(from.multipleUp);
            if (0 != diff)
            {
                // Same forward-step scheme as feed mode, with MULTIPLEUP_MAX as the cycle length
                // and 0x42 per step.
                k = MultipleUp.MULTIPLEUP_MAX.ordinal();
                diff = (diff + k) % k;
                for (int i = 0; i < diff; i++) {
                    result[pointer] = (byte) 0x42;
                    pointer++;
                }
            }
        }
        if (flags.printSchedule) {
            int diff = to.printSchedule.compareTo(from.printSchedule);
            if (0 != diff)
            {
                // Same scheme, with PRINT_SCHEDULE_MAX as the cycle length and 0x43 per step.
                k = PrintSchedule.PRINT_SCHEDULE_MAX.ordinal();
                diff = (diff + k) % k;
                for (int i = 0; i < diff; i++) {
                    result[pointer] = (byte) 0x43;
                    pointer++;
                }
            }
        }
        if (flags.originalType) {
            // Original type is left unchanged when the target density is DENSITY_TONER_SAVE, even
            // if the flag is set.
            if (to.density != Density.DENSITY_TONER_SAVE) {
                int diff = to.originalType.compareTo(from.originalType);
                if (0 != diff)
                {
                    k = OriginalType.ORIGINAL_TYPE_MAX.ordinal();
                    diff = (diff + k) % k;
                    for (int i = 0; i < diff; i++) {
                        result[pointer] = (byte) 0x44;
                        pointer++;
                    }
                }
            }
        }
        if (flags.density) {
            Density[] list;
            // The density list is chosen by to.autoMagnification, and positions are indexes in
            // that list rather than enum ordinals; a density not found in the list counts as index
            // 0.
            if (to.autoMagnification)
                list = CopySettings2.densityLevels;
            else
                list = CopySettings2.densityLevelsBasic;
            int i_to = 0;
            for (int i = 0; i < list.length; i++)
                if (to.density.equals(list[i])) { i_to = i; break; }
            int i_from = 0;
            for (int i = 0; i < list.length; i++)
                if (from.density.equals(list[i])) { i_from = i; break; }
            int diff = i_to - i_from;
            if (0 != diff)
            {
                k = list.length;
                diff = (diff + k) % k;
                for (int i = 0; i < diff; i++)
                {
                    result[pointer] = (byte) 0x45;
                    pointer++;
                }
            }
        }
        int i;
        if (flags.originalSize) {
            // With to.sortEnabled, any size change costs exactly one 0x11. Otherwise the code
            // steps through getOrigDocuSizes one 0x11 at a time.
            if (to.sortEnabled) {
                if (false == to.originalSize.equals(from.originalSize)) {
                    result[pointer] = (byte) 0x11;
                    pointer++;
                }
            } else {
                // Nothing to step when the original size was auto detect.
                if (false == from.originalSize.equals(MediaSize.MEDIACODE_AUTO_DETECT)) {
                    k = CopySettings2.getOrigDocuSizes().length;
                    int i_to = 0;
                    for (i = 0; i < k; i++)
                        if (to.originalSize.equals(CopySettings2.getOrigDocuSizes()[i])) {
                            i_to = i;
                            break;
                        }
                    int i_from = 0;
                    for (i = 0; i < k; i++)
                        if (from.originalSize.equals(CopySettings2.getOrigDocuSizes()[i])) {
                            i_from = i;
                            break;
                        }
                    // i_from only increases, and the modulo wraps it past the end of the list;
                    // e.g. with k = 4, going from index 3 to index 1 writes two bytes (3, then 4 %
                    // 4 = 0, stopping at 5 % 4 = 1).
                    while (i_from % k != i_to) {
                        result[pointer] = (byte) 0x11;
                        i_from++;
                        pointer++;
                    }
                }
            }
        }
        if (flags.magnification) {
            // A custom value is reached by moving to a neighbouring preset and then stepping one
            // percent at a time; the target percentage is read from to.copyQuantity.
            if (to.magnification.equals(Magnification.MAGNIFICATION_CUSTOM)) {
                i = 0;
                for (i = 0; i < CopySettings2.magnificationPercents.length; i++)
                {
                    if (to.copyQuantity <= CopySettings2.magnificationPercents[i]) // First percent not below the value.
                        break;
                }
                // A value above every percent counts as the first entry.
                if (i >= CopySettings2.magnificationPercents.length)
                    i = 0;
                // p_down and p_up bracket the target. When i is 0, both equal the first percent,
                // so only the upper-preset branch below can run.
                int p_up, p_down;
                if (i != 0)
                {
                    p_up = CopySettings2.magnificationPercents[i];
                    p_down = CopySettings2.magnificationPercents[i - 1];
                }
                else
                {
                    p_up = CopySettings2.magnificationPercents[0];
                    p_down = CopySettings2.magnificationPercents[0];
                }

                // When from.autoDensity is set, no magnification bytes are written at all.
                if (false == from.autoDensity) {
                    int diff;

                    // Is upper bound maximum (i.e. between 200 and 400)?
                    if (400 == p_up && 200 == p_down)
                    {
                        // In this range the code always starts from the lower preset; e.g. a
                        // target of 250 writes the '5' presses needed to reach preset i - 1, then
                        // 50 '3' bytes.
                        diff = cyclicDistance(from.magnification, CopySettings2.magnificationPresets[i - 1]);
                        for (int j = 0; j < diff; j++) {
                            result[pointer] = (byte) '5'; // switch to lower
                            pointer++;
                        }
                        // One step per percent above the lower preset.
                        for (int j = 0; j < to.copyQuantity - p_down; j++) {
                            result[pointer] = (byte) '3';
                            pointer++;
                        }
                    } else {
                        // Otherwise the nearer bound is used. E.g. with bounds 100 and 150, a
                        // target of 120 is at or below the midpoint 125, so it goes to the lower
                        // preset and adds 20 '3' bytes, while 140 goes to the upper preset and
                        // adds 10 '4' bytes. A tie goes to the lower preset.
                        if (i != 0 && to.copyQuantity <= (p_up + p_down) / 2) {
                            diff = cyclicDistance(from.magnification, CopySettings2.magnificationPresets[i - 1]);
                            for (int j = 0; j < diff; j++) {
                                result[pointer] = (byte) '5'; // switch to lower
                                pointer++;
                            }
                            // One step per percent above the lower preset.
                            for (int j = 0; j < to.copyQuantity - p_down; j++) {
                                result[pointer] = (byte) '3';
                                pointer++;
                            }
                        } else {
                            // When i is 0 because the target exceeds every percent, p_up -
                            // copyQuantity is negative, so no '4' bytes follow the preset presses.
                            diff = cyclicDistance(from.magnification, CopySettings2.magnificationPresets[i]);
                            for (int j = 0; j < diff; j++) {
                                result[pointer] = (byte) '5'; // switch to higher
                                pointer++;
                            }
                            // One step per percent below the upper preset.
                            for (int j = 0; j < p_up - to.copyQuantity; j++) {
                                result[pointer] = (byte) '4';
                                pointer++;
                            }
                        }
                    }
                }
            } else {
                // List of preset values.
                if (false == from.autoDensity) {
                    // A preset needs only the forward '5' presses between the two list positions.
                    int diff = cyclicDistance(from.magnification, to.magnification);
                    for (int j = 0; j < diff; j++) {
                        result[pointer] = (byte) '5'; // switch
                        pointer++;
                    }
                }
            }
        }
        TrayType[] trays;
        if (flags.tray) {
            // One of four tray lists is chosen by the static cardCopyEnabled flag and
            // to.autoPaperSize; a tray missing from the chosen list counts as index 0.
            if (CopySettings2.cardCopyEnabled)
            {
                if (to.autoPaperSize)
                    trays = CopySettings2.trayChoices;
                else
                    trays = CopySettings2.trayChoicesNoAuto;
            }
            else
            {
                if (to.autoPaperSize)
                    trays = CopySettings2.trayChoicesNoTray2;
                else
                    trays = CopySettings2.trayChoicesBasic;
            }
            int i_to = 0;
            for (i = 0; i < trays.length; i++)
                if (to.tray.equals(trays[i])) { i_to = i; break; }
            int i_from = 0;
            for (i = 0; i < trays.length; i++)
                if (from.tray.equals(trays[i])) { i_from = i; break; }
            int diff = i_to - i_from;
            if (0 != diff)
            {
                k = trays.length;
                diff = (diff + k) % k;
                for (i = 0; i < diff; i++)
                {
                    result[pointer] = (byte) 0x25;
                    pointer++;
                }
            }
        }
        if (flags.paperSize) {
            // Paper size is not stepped when the target tray is TRAY_AUTO. Otherwise the steps are
            // wrapped in 0xF2 and 0x05, the same bytes that getStartCode and getTerminatorCode
            // return.
            if (false == to.tray.equals(TrayType.TRAY_AUTO)) {
                k = CopySettings2.getTrayPaperSizes().length;
                int i_to = 0;
                for (i = 0; i < k; i++)
                    if (to.paperSize.equals(CopySettings2.getTrayPaperSizes()[i])) { i_to = i; break; }
                int i_from = 0;
                for (i = 0; i < k; i++)
                    if (from.paperSize.equals(CopySettings2.getTrayPaperSizes()[i])) { i_from = i; break; }
                if (i_from != i_to) {
                    result[pointer] = (byte) 0xF2;
                    pointer++;
                    // One 0x26 per step from the old to the new paper size.
                    while (i_from % k != i_to) {
                        result[pointer] = (byte) 0x26;
                        i_from++;
                        pointer++;
                    }
                    result[pointer] = (byte) 0x05;
                    pointer++;
                }
            }
        }
        if (flags.autoPaperSize)
        {
            // Digits only, with no terminator; 0x05 comes from the sortEnabled flag.
            byte[] arr1 = JobEncoder.encodeNumber(to.copyCount);
            // The copyCount digit codes go right after the earlier bytes; e.g. 12 adds 0x02 0x03.
            System.arraycopy(arr1, 0, result, pointer, arr1.length);
            pointer += arr1.length;
        }
        // This section is written after every other one, so when its flag is set its 0x05 is the
        // final byte.
        if (flags.sortEnabled)
        {
            result[pointer] = (byte) 0x05; // Add the command
            pointer++;
        }
        // Create final trimmed array
        byte[] finalArray = new byte[pointer];
        // Copy elements from result to finalArray
        System.arraycopy(result, 0, finalArray, 0, pointer);
        // A new array of exactly pointer bytes, so callers never see the scratch buffer's unused
        // zero bytes.
        return finalArray;
    }
}
