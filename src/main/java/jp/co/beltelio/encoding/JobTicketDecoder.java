/*
 * Decodes fixed-layout status frames whose byte offsets hold bit flags and packed seven-segment
 * display patterns, turning them into text fields, yes/no checks and a CopySettings2 object. Small
 * extractors pull a 3-, 7- or 9-bit pattern out of one byte or two adjacent bytes and look it up
 * in one of four character tables. Grouped helpers join three such characters into the job type,
 * model name, copies, document size and tray size strings. The public checks compare those strings
 * or test single bits, and parseSettings combines both to fill a new settings object. Nothing is
 * stored between calls; apart from the frame, results depend only on the static flags
 * CopySettings2.bookCopyEnabled and AlertHelper.magnificationSwapped and on helper classes in the
 * alert package.
 */
package jp.co.beltelio.encoding;

import android.util.Log;

import jp.co.beltelio.alert.AlertHelper;
import jp.co.beltelio.alert.CopySettings2;
import jp.co.beltelio.alert.Density;
import jp.co.beltelio.alert.ErrorFilter;
import jp.co.beltelio.alert.FeedMode;
import jp.co.beltelio.alert.Magnification;
import jp.co.beltelio.alert.MediaSize;
import jp.co.beltelio.alert.MediaType;
import jp.co.beltelio.alert.MultipleUp;
import jp.co.beltelio.alert.OriginalType;
import jp.co.beltelio.alert.PrintSchedule;
import jp.co.beltelio.alert.TrayType;

/**
 * Has no fields, so no call order is required; an index past the end of a short frame throws
 * ArrayIndexOutOfBoundsException, and isWarmingUp reads up to byte 46.
 */
public class JobTicketDecoder {

  /**
   * The low 7 bits of byte 10 form the first of three 7-bit codes packed back to back across bytes
   * 10 to 12; bit 7 of byte 10 already belongs to the next code.
   */
  private static String decodePageCode10(byte[] frame) {
    return decodeByteChar((byte) ((frame[+10] & 0xFF) & 0x7F));
  }

  private static String decodeCode11(byte[] frame) {
    // Bit 7 of byte 10 becomes bit 0 and bits 0-5 of byte 11 become bits 1-6; e.g. byte 10 = 0x80
    // and byte 11 = 0x1F give 1 | 0x3E = 0x3F, which the table maps to "0".
    byte c11 = (byte) ((frame[+10] & 0xFF) >> 7 & 1 | (frame[+11] & 0xFF) << 1 & 0x7F);
    return decodeByteChar(c11);
  }

  private static String decodeCode12(byte[] frame) {
    // Bits 6-7 of byte 11 become bits 0-1 and bits 0-4 of byte 12 become bits 2-6, closing the
    // 21-bit run; bits 5-7 of byte 12 are not part of this field.
    byte c12 = (byte) ((frame[+11] & 0xFF) >> 6 & 3 | (frame[+12] & 0xFF) << 2 & 0x7F);
    return decodeByteChar(c12);
  }

  /**
   * Same three-code layout as bytes 10-12, moved to bytes 14-16; together these form the copies
   * field.
   */
  private static String decodeCode14(byte[] frame) {
    return decodeByteChar((byte) ((frame[+14] & 0xFF) & 0x7F));
  }

  private static String decodeCode15(byte[] frame) {
    byte c15 = (byte) ((frame[+14] & 0xFF) >> 7 & 1 | (frame[+15] & 0xFF) << 1 & 0x7F);
    return decodeByteChar(c15);
  }

  private static String decodeCode16(byte[] frame) {
    byte c16 = (byte) ((frame[+15] & 0xFF) >> 6 & 3 | (frame[+16] & 0xFF) << 2 & 0x7F);
    return decodeByteChar(c16);
  }

  /**
   * Same layout again on bytes 18-20; decodeErrorCode appends these three codes to the model name.
   */
  private static String decodeCode18(byte[] frame) {
    return decodeByteChar((byte) ((frame[+18] & 0xFF) & 0x7F));
  }

  private static String decodeCode19(byte[] frame) {
    byte c19 = (byte) (((frame[+18] & 0xFF) >> 7) & 1 | ((frame[+19] & 0xFF) << 1) & 0x7F);
    return decodeByteChar(c19);
  }

  private static String decodeCode20(byte[] frame) {
    byte c20 = (byte) ((frame[+19] & 0xFF) >> 6 & 3 | (frame[+20] & 0xFF) << 2 & 0x7F);
    return decodeByteChar(c20);
  }

  /**
   * Start of the document-size field: a 7-bit code here, followed by two 9-bit codes reaching into
   * byte 25.
   */
  private static String decodeCode22(byte[] frame) {
    return decodeByteChar((byte) ((frame[+22] & 0xFF) & 0x7F));
  }
  
  private static String decodeCode23(byte[] frame) {
    // Bit 7 of byte 22 plus all eight bits of byte 23 give a value up to 0x1FF, hence the short
    // and the 9-bit table; e.g. bit 7 set and byte 23 = 0xC7 give 1 | 0x18E = 0x18F, read as "B".
    short c23 = (short) ((frame[+22] & 0xFF) >> 7 & 1 
        | ((short)frame[+23] & 0xFF) << 1 & 0x01FF);
    return decodeShortChar(c23);
  }

  private static String decodeCode24(byte[] frame) {
    // Skips bit 0 of byte 24, which decodeDocumentSize treats as the decimal-point flag: bits 1-7
    // of byte 24 become bits 0-6 and bits 0-1 of byte 25 become bits 7-8. The higher bits of byte
    // 25 are tested separately in parseSettings.
    short c24 = (short) ((frame[+24] & 0xFF) >> 1 & 0x7F
        | ((short)frame[+25] & 0xFF) << 7 & 0x01FF);
    return decodeAltShortChar(c24);
  }

  /**
   * This code is only three bits wide, so it uses the small table that knows just "1", "-" and
   * "A".
   */
  private static String decodeCode30(byte[] frame) {
    return decodeAltByteChar((byte) ((frame[+30] & 0xFF) & 0x07));
  }

  private static String decodeCode31(byte[] frame) {
    // Bits 3-7 of byte 30 become bits 0-4 and bits 0-3 of byte 31 become bits 5-8.
    short c31 = (short) (((frame[+30] & 0xFF) >> 3) & 0x1F 
        | ((short)frame[+31] & 0xFF) << 5 & 0x01FF);
    return decodeShortChar(c31);
  }

  private static String decodeCode32(byte[] frame) {
    // Bits 5-7 of byte 31 become bits 0-2 and bits 0-5 of byte 32 become bits 3-8. Bit 4 of byte
    // 31, between the two codes, is the decimal flag read by decodeTraySize, and bit 6 of byte 32
    // is tested by parseSettings.
    short c32 = (short) ((frame[+31] & 0xFF) >> 5 & 0x07
        | ((short)frame[+32] & 0xFF) << 3 & 0x01FF);
    return decodeAltShortChar(c32);
  }

  /**
   * Job-type field: the same 7-bit packing as bytes 10-12, applied to bytes 6-8.
   */
  private static String decodeKindCode6(byte[] frame) {
    return decodeByteChar((byte) ((frame[+6] & 0xFF) & 0x7F));
  }

  private static String decodeKindCode7(byte[] frame) {
    byte c7 = (byte) ((frame[+6] & 0xFF) >> 7 & 1 | (frame[+7] & 0xFF)<< 1 & 0x7F);
    return decodeByteChar(c7);
  }

  private static String decodeKindCode8(byte[] frame) {
    // Bits 0-4 of byte 8 finish this code; bit 5 (0x20) is outside it and is the flag read by
    // hasCountField and parseSettings.
    byte c8 = (byte) ((frame[+7] & 0xFF) >> 6 & 3 | (frame[+8] & 0xFF)<< 2 & 0x7F);
    return decodeByteChar(c8);
  }

  /**
   * Joins the three codes of bytes 6-8; one or two blank codes shorten the result, and "Square"
   * lengthens it.
   */
  private static String decodeJobType(byte[] frame) {
    String jobType = decodeKindCode6(frame) + decodeKindCode7(frame)
        + decodeKindCode8(frame);
    switch (jobType) {
      case "1d":
        jobType = "Id";
        break;
      case "5cn":
        jobType = "Scn";
        break;
    }
    return jobType;
  }

  /**
   * Bytes 10-12 as text, e.g. "L-1" for isModelL1; blank or unknown patterns make it shorter or
   * empty.
   */
  private static String decodeModelName(byte[] frame) {
    return decodePageCode10(frame) + decodeCode11(frame) + decodeCode12(frame);
  }

  /**
   * Bytes 14-16 as text; parseSettings parses it as the copy count.
   */
  private static String decodeCopies(byte[] frame) {
    return decodeCode14(frame) + decodeCode15(frame) + decodeCode16(frame);
  }

  private static String decodeCode18To20(byte[] frame) {
    return decodeCode18(frame) + decodeCode19(frame) + decodeCode20(frame);
  }

  /**
   * Produces the strings that parseSettings switches on, such as "Aut", "A4", "5.5" or "13.4", and
   * the empty string when all three codes are blank or unknown.
   */
  public static String decodeDocumentSize(byte[] frame) {
    String documentSize = null;
    // Bit 0 of byte 24 puts a point between the second and third characters, so codes "1", "3",
    // "4" give "13.4" instead of "134".
    if ((frame[+24] & 0xFF & 0x01) != 0) {
      documentSize = decodeCode22(frame) + decodeCode23(frame) + "."
          + decodeCode24(frame);
    } else {
      documentSize = decodeCode22(frame) + decodeCode23(frame) + decodeCode24(frame);
    }
    // A zero before K is read as the letter O. The resulting "OK" matches no case in parseSettings
    // and falls to its default.
    if (documentSize.equals("0K")) {
      documentSize = "OK";
    }
    return documentSize;
  }
  
  private static String decodeTraySize(byte[] frame) {
    String trayPaperSz = null;
    // Bit 4 of byte 31 inserts the point, e.g. codes blank, "5", "5" give "5.5". There is no "0K"
    // rewrite here, unlike decodeDocumentSize.
    if ((frame[+31] & 0xFF & 0x10) != 0) {
      trayPaperSz = decodeCode30(frame) + decodeCode31(frame) + "." + decodeCode32(frame);
    } else {
      trayPaperSz = decodeCode30(frame) + decodeCode31(frame) + decodeCode32(frame);
    }
    return trayPaperSz;
  }

  // Maps a seven-segment display pattern to the character it shows.
  private static String decodeByteChar(byte b) {
    // An unlisted pattern gives the same empty string as pattern 0. Pattern 0x63 gives the
    // six-letter word "Square", so joined fields can be longer than three characters, as in the
    // "SquareSquare" case of parseSettings.
    String ch = "";
    switch (b) {
      case 8:
        ch = "_";
        break;
      case 0x39:
        ch = "C";
        break;
      case 0x3F:
        ch = "0";
        break;
      case 0x40:
        ch = "-";
        break;
      case 0x4F:
        ch = "3";
        break;
      case 0x50:
        ch = "r";
        break;
      case 0x58:
        ch = "c";
        break;
      case 0x5B:
        ch = "2";
        break;
      case 0x5E:
        ch = "d";
        break;
      case 0x63:
        ch = "Square";
        break;
      case 0x66:
        ch = "4";
        break;
      case 0x6F:
        ch = "9";
        break;
      case 0x73:
        ch = "P";
        break;
      case 0x76:
        ch = "H";
        break;
      case 0x77:
        ch = "A";
        break;
      case 0x78:
        ch = "t";
        break;
      case 0x79:
        ch = "E";
        break;
      case 0x6D:
        ch = "5";
        break;
      case 0x7D:
        ch = "6";
        break;
      case 0x27:
        ch = "7";
        break;
      case 0x7F:
        ch = "8";
        break;
      case 0x6:
        ch = "1";
        break;
      case 0x1E:
        ch = "J";
        break;
      case 0x1C:
        ch = "u";
        break;
      case 0x0:
        ch = "";
        break;
      case 0x38:
        ch = "L";
        break;
      case 0x54:
        ch = "n";
        break;
    }
    return ch;
  }

  private static String decodeAltByteChar(byte b) {
    // Values 1, 3, 5 and 6 are unlisted and give the empty string.
    String ch = "";
    switch (b) {
      case 0x2:
        ch = "1";
        break;
      case 0x4:
        ch = "-";
        break;
      case 0x7:
        ch = "A";
        break;
      case 0x0:
        ch = "";
        break;
    }
    return ch;
  }
  
  private static String decodeShortChar(short s) {
    // Table for the 9-bit codes at positions 23 and 31; entries above 0xFF, such as 0x18F for "B",
    // need the ninth bit.
    String ch = "";
    switch (s) {
      case 0xE3:
        ch = "Square";
        break;
      case 0xE6:
        ch = "4";
        break;
      case 0xEF:
        ch = "9";
        break;
      case 0xCF:
        ch = "3";
        break;
      case 0x18F:
        ch = "B";
        break;
      case 0xED:
        ch = "5";
        break;
      case 0xD4:
        ch = "n";
        break;
      case 0xDB:
        ch = "2";
        break;
      case 0xFD:
        ch = "6";
        break;
      case 0xFF:
        ch = "8";
        break;
      case 0x06:
        ch = "1";
        break;
      case 0x38:
        ch = "L";
        break;
      case 0x27:
        ch = "7";
        break;
      case 0x3F:
        ch = "0";
        break;
      case 0x00:
        ch = "";
        break;
      case 0xD0:
        ch = "r";
        break;
      case 0xF7:
        ch = "A";
        break;
      case 0x1C:
        ch = "u";
        break;
    }
    return ch;
  }

  private static String decodeAltShortChar(short s) {
    // Table for the 9-bit codes at positions 24 and 32. It holds "d", "K" (0x170) and "t" but not
    // "A", "B", "L" or "u", so a letter decodes only in the slot whose table lists it; 0x170 read
    // at position 23 gives "".
    String ch = "";
    switch (s) {
      case 0xE6:
        ch = "4";
        break;
      case 0xEF:
        ch = "9";
        break;
      case 0xED:
        ch = "5";
        break;
      case 0x06:
        ch = "1";
        break;
      case 0xCF:
        ch = "3";
        break;
      case 0x00:
        ch = "";
        break;
      case 0xDE:
        ch = "d";
        break;
      case 0x170:
        ch = "K";
        break;
      case 0xF8:
        ch = "t";
        break;
      case 0x3F:
        ch = "0";
        break;
      case 0xDB:
        ch = "2";
        break;
      case 0xFD:
        ch = "6";
        break;
      case 0xFF:
        ch = "8";
        break;
      case 0x27:
        ch = "7";
        break;
      case 0xD0:
        ch = "r";
        break;
    }
    return ch;
  }

  /**
   * Checks a parsed CopySettings2 against the size lists CopySettings2 supplies; auto-detect sizes
   * always pass their own check.
   */
  public static boolean isValidMedia(CopySettings2 copySettings) {
    // With the static book-copy flag set, only the single or double ID-card original passes, and
    // any other size returns false before the paper size is looked at.
    if (CopySettings2.bookCopyEnabled) {
      if (!copySettings.originalSize.equals(MediaSize.MEDIACODE_SINGLE_ID_CARD) &&
          !copySettings.originalSize.equals(MediaSize.MEDIACODE_DOUBLE_ID_CARD))
        return false;
    } else {
      // The linear search leaves i equal to the array length only when nothing matched, so an
      // empty list rejects every explicit original size.
      if (!copySettings.originalSize.equals(MediaSize.MEDIACODE_AUTO_DETECT)) {
        MediaSize[] docuSizes = CopySettings2.getOrigDocuSizes();
        int i = 0;
        for (i = 0; i < docuSizes.length; i++) {
          if (copySettings.originalSize.equals(docuSizes[i]))
            break;
        }
        if (i == docuSizes.length)
          return false;
      }
    }
    // Same search for the paper size against the tray sizes; a miss returns false.
    if (!copySettings.paperSize.equals(MediaSize.MEDIACODE_AUTO_DETECT)) {
      MediaSize[] traySizes = CopySettings2.getTrayPaperSizes();
      int i = 0;
      for (i = 0; i < traySizes.length; i++) {
        if (copySettings.paperSize.equals(traySizes[i]))
          break;
      }
      if (i == traySizes.length) {
        return false;
      }
    }
    return true;
  }

  public static boolean isStatusFrame(byte[] frame) {
    // Needs bit 7 of byte 0 set (isLowPowerMode reports the opposite), none of the density bits
    // 0-5 of byte 1, none of the original-type bits 0-2 of byte 2, bit 7 of byte 9 clear, and a
    // job type other than "Prt" or "Scn".
    if (((frame[+0] & 0xFF) & 0x80) != 0 && 
        ((frame[+1] & 0xFF) & 0x3F) == 0 && 
        ((frame[+2] & 0xFF) & 0x07) == 0 &&
        ((frame[+9] & 0xFF) & 0x80) == 0 && !isPrintJob(frame) && 
        !isScanJob(frame)) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isModelL1(byte[] frame) {
    String modelName = decodeModelName(frame);
    // The three model codes must read exactly "L-1"; any extra or missing character fails.
    if (modelName.equals("L-1")) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean hasErrorCode(byte[] frame) {
    // Whatever decodeErrorCode returns, including its fixed toner and jam strings, goes to
    // ErrorFilter.isIgnoredCode, and that answer is returned.
    String error = decodeErrorCode(frame);
    return ErrorFilter.isIgnoredCode(error);
  }

  /**
   * A code counts as unknown when it is a fault code that ErrorFilter does not ignore. The toner
   * and jam strings go through the same check.
   */
  public static boolean hasUnknownError(byte[] frame) {
    String error = decodeErrorCode(frame);
    return (!ErrorFilter.isNoFault(error) && !ErrorFilter.isIgnoredCode(error));
  }

  /**
   * Returns a fixed text for the flag cases or a code built from the display fields, tried in a
   * fixed order.
   */
  public static String decodeErrorCode(byte[] frame) {
    // The checks run in order, so the first match wins; e.g. byte 40 = 0x0C and byte 44 = 0x08
    // fail the first check because byte 44 has 0x08, then give "J-7,J-8" because 0x04 is set in
    // byte 40 and clear in byte 44.
    if (((frame[+40] & 0xFF) & 0x08) != 0 && ((frame[+44] & 0xFF) & 0x08) == 0) {
      return "Toner Near Empty";
    } else if (((frame[+40] & 0xFF) & 0x04) != 0
        && ((frame[+44] & 0xFF) & 0x04) == 0) {
      return "J-7,J-8";
    } else if (((frame[+40] & 0xFF) & 0x04) != 0
        && ((frame[+44] & 0xFF) & 0x04) != 0) {
      return "J-9";
    } else {
      // Otherwise the codes of bytes 10-12 and 18-20 are joined; blank codes make it shorter than
      // six characters.
      return decodeModelName(frame) + decodeCode18To20(frame);
    }
  }

  public static boolean isCopyReady(byte[] frame) {
    // Each code gives at most one underscore, so "______" needs all six codes in bytes 6-8 and
    // 14-16 to read "_"; code 10 must be "_" as well, and both size fields must be non-empty.
    if ((decodeJobType(frame) + decodeCopies(frame)).equals("______")
        && decodePageCode10(frame).equals("_")
        && !decodeDocumentSize(frame).equals("")
        && !decodeTraySize(frame).equals("")) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isInterlockError(byte[] frame) {
    // Uses the raw codes, so it tests "1d" rather than the "Id" that decodeJobType returns; byte 6
    // is not checked.
    String interlockError = decodeKindCode7(frame) + decodeKindCode8(frame);
    if (interlockError.equals("1d") && 
        (decodeCode14(frame) + decodeCode15(frame)).equals("__") &&
        decodeCode18(frame).equals("_")) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isScanReady(byte[] frame) {
    // The same as isCopyReady minus the document-size check, so any copy-ready frame is also
    // scan-ready; isBlankState needs an empty tray size, so it never holds together with this.
    if ((decodeJobType(frame) + decodeCopies(frame)).equals("______")
        && decodePageCode10(frame).equals("_")
        && !decodeTraySize(frame).equals("")) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isPrintJob(byte[] frame) {
    // Compares against the job type after its rewrites; "Prt" needs the three codes "P", "r", "t".
    if (decodeJobType(frame).equals("Prt")) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isScanJob(byte[] frame) {
    // Matches only after decodeJobType has rewritten "5cn" to "Scn".
    if (decodeJobType(frame).equals("Scn")) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isStandardCopy(byte[] frame) {
    // Returns false unless the tray bit of isSubstitutedTray is set, a tray size is shown, the
    // model field is blank and the count flag is clear.
    if (!isSubstitutedTray(frame) || decodeTraySize(frame).equals("")
        || !decodeModelName(frame).equals("") || hasCountField(frame)) {
      return false;
    }
    String jobType = decodeJobType(frame);
    // A blank job type counts as standard; otherwise AlertHelper decides.
    if (jobType.equals("") || AlertHelper.isStandardJob(jobType)) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isSingleSided(byte[] frame) {
    // Bit 0 of byte 0; parseSettings reads bits 3, 5 and 6 of the same byte.
    if (((frame[+0] & 0xFF) & 1) == 0) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isBlankState(byte[] frame) {
    // Same six underscores and code 10 as isCopyReady, but both size fields must be empty.
    if ((decodeJobType(frame) + decodeCopies(frame)).equals("______")
        && decodePageCode10(frame).equals("_")
        && decodeDocumentSize(frame).equals("")
        && decodeTraySize(frame).equals("")) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isOptionInstalled(byte[] frame) {
    // Bit 7 of byte 39; bit 3 of that byte is the tray flag used in parseSettings.
    if (((frame[+39] & 0xFF) & 0x80) != 0) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isFinisherAttached(byte[] frame) {
    // Bit 4 of byte 0.
    if (((frame[+0] & 0xFF) & 0x10) != 0) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isLowPowerMode(byte[] frame) {
    // True exactly when isStatusFrame's first condition fails.
    if (((frame[+0] & 0xFF) & 0x80) == 0) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isWarmingUp(byte[] frame) {
    // Compares the whole byte with 1 instead of testing a bit, so 0x81 or 0x03 do not count as
    // warming up.
    if (frame[+46] == 1) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean hasCountField(byte[] frame) {
    // Bit 5 of byte 8, just above the bits that decodeKindCode8 uses.
    if (((frame[+8] & 0xFF) & 0x20) != 0) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isSubstitutedTray(byte[] frame) {
    // Bit 2 of byte 41; isStandardCopy requires it.
    if (((frame[+41] & 0xFF) & 0x04) != 0) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isTrayDetected(byte[] frame) {
    // Both bit 7 and bit 4 of byte 38 must be set; parseSettings uses this to decide which tray
    // bits to consider.
    if ((((frame[+38] & 0xFF) & 0x80) != 0)
        && (((frame[+38] & 0xFF) & 0x10) != 0)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Fields whose bits match no branch keep whatever the new CopySettings2 holds; only mediaType is
   * always set.
   */
  public static CopySettings2 parseSettings(byte[] frame) {
    CopySettings2 copySettings = new CopySettings2();
    // Bits 4-6 of byte 2: none set gives simplex-simplex, otherwise the lowest set bit wins, so
    // 0x30 gives FEED_SIMP_DUP.
    if (((frame[+2] & 0xFF) & 0x70) == 0) {
      copySettings.feedMode = FeedMode.FEED_SIMP_SIMP;
    } else if (((frame[+2] & 0xFF) & 0x10) != 0) {
      copySettings.feedMode = FeedMode.FEED_SIMP_DUP;
    } else if (((frame[+2] & 0xFF) & 0x20) != 0) {
      copySettings.feedMode = FeedMode.FEED_DUP_DUP;
    } else if (((frame[+2] & 0xFF) & 0x40) != 0) {
      copySettings.feedMode = FeedMode.FEED_DUP_SIMP;
    }
    // With both bit 5 and bit 6 set, 2-up wins over 4-up.
    if (((frame[+0] & 0xFF) & 0x60) == 0) {
      copySettings.multipleUp = MultipleUp.MULTIPLEUP_1UP;
    } else if (((frame[+0] & 0xFF) & 0x20) != 0) {
      copySettings.multipleUp = MultipleUp.MULTIPLEUP_2UP;
    } else if (((frame[+0] & 0xFF) & 0x40) != 0) {
      copySettings.multipleUp = MultipleUp.MULTIPLEUP_4UP;
    }
    if (((frame[+0] & 0xFF) & 0x08) == 0) {
      copySettings.printSchedule = PrintSchedule.PRINT_SCHEDULE_UNCOLLATE;
    } else {
      copySettings.printSchedule = PrintSchedule.PRINT_SCHEDULE_COLLATE;
    }
    // Bits 0-2 of byte 2: none set gives the toner-save type, otherwise the lowest set bit wins.
    if (((frame[+2] & 0xFF) & 0x07) == 0) {
      copySettings.originalType = OriginalType.ORIGINAL_TYPE_TONER_SAVE;
    } else if (((frame[+2] & 0xFF) & 0x01) != 0) {
      copySettings.originalType = OriginalType.ORIGINAL_TEXT;
    } else if (((frame[+2] & 0xFF) & 0x02) != 0) {
      copySettings.originalType = OriginalType.ORIGINAL_TEXT_PHOTO;
    } else if (((frame[+2] & 0xFF) & 0x04) != 0) {
      copySettings.originalType = OriginalType.ORIGINAL_PHOTO;
    }
    // The lowest set bit among bits 0-5 of byte 1 picks the density; with none set, density is not
    // assigned.
    if (((frame[+1] & 0xFF) & 0x01) != 0) {
      copySettings.density = Density.DENSITY_TONER_SAVE;
    } else if (((frame[+1] & 0xFF) & 0x02) != 0) {
      copySettings.density = Density.DENSITY_LIGHT;
    } else if (((frame[+1] & 0xFF) & 0x04) != 0) {
      copySettings.density = Density.DENSITY_LIGHTLY;
    } else if (((frame[+1] & 0xFF) & 0x08) != 0) {
      copySettings.density = Density.DENSITY_COMMON;
    } else if (((frame[+1] & 0xFF) & 0x10) != 0) {
      copySettings.density = Density.DENSITY_DARKLY;
    } else if (((frame[+1] & 0xFF) & 0x20) != 0) {
      copySettings.density = Density.DENSITY_DARK;
    }
    // With no magnification bit in byte 9, auto density is turned on and magnification is NONE;
    // autoDensity is never set true on the other branches.
    if (((frame[+9] & 0xFF) & 0x7F) == 0) {
      copySettings.autoDensity = true;
      copySettings.magnification = Magnification.MAGNIFICATION_NONE;
      if (((frame[+8] & 0xFF) & 0x20) != 0) {
        // When the count flag (byte 8 bit 5) is set, the job-type text is parsed as a number into
        // copyQuantity, so those three codes hold digits in this case.
        copySettings.copyQuantity = Integer.parseInt(decodeJobType(frame));
      }
    } else if (((frame[+9] & 0xFF) & 1) != 0) {
      copySettings.magnification = Magnification.MAGNIFICATION_200;
    } else if (((frame[+9] & 0xFF) & 2) != 0) {
      copySettings.magnification = Magnification.MAGNIFICATION_A4TOA3;
    } else if (((frame[+9] & 0xFF) & 4) != 0) {
      copySettings.magnification = Magnification.MAGNIFICATION_A3TOA4;
    } else if (((frame[+9] & 0xFF) & 8) != 0) {
      copySettings.magnification = Magnification.MAGNIFICATION_50;
    } else if (((frame[+9] & 0xFF) & 0x10) != 0) {
      copySettings.magnification = Magnification.MAGNIFICATION_CUSTOM;
    } else if (((frame[+9] & 0xFF) & 0x20) != 0) {
      // The static AlertHelper flag swaps the meanings of bit 5 and bit 6 between 100% and auto.
      if (AlertHelper.magnificationSwapped) {
        copySettings.magnification = Magnification.MAGNIFICATION_100;
      } else {
        copySettings.magnification = Magnification.MAGNIFICATION_AUTO;
      }
    } else if (((frame[+9] & 0xFF) & 0x40) != 0) {
      if (AlertHelper.magnificationSwapped) {
        copySettings.magnification = Magnification.MAGNIFICATION_AUTO;
      } else {
        copySettings.magnification = Magnification.MAGNIFICATION_100;
      }
    }

    switch (decodeDocumentSize(frame)) {
      case "SquareSquare":
        copySettings.originalSize = MediaSize.MEDIACODE_DOUBLE_ID_CARD;
        break;
      // An empty document size means the ID-card original when book copy is on, otherwise a size
      // taken from the paper.
      case "":
        if (CopySettings2.bookCopyEnabled) {
          copySettings.originalSize = MediaSize.MEDIACODE_SINGLE_ID_CARD;
        } else {
          copySettings.originalSize = MediaSize.MEDIACODE_BASED_ON_PAPERSIZE;
        }
        break;
      case "Aut":
        copySettings.originalSize = MediaSize.MEDIACODE_AUTO_DETECT;
        break;
      case "A3":
        // Each named size needs a matching bit of byte 25 (0x20, or 0x10 tested first where there
        // are two choices); with no match originalSize stays as it was.
        if (((frame[+25] & 0xFF) & 0x20) != 0) {
          copySettings.originalSize = MediaSize.MEDIACODE_A3_SEF;
        }
        break;
      case "A4":
        if (((frame[+25] & 0xFF) & 0x10) != 0) {
          copySettings.originalSize = MediaSize.MEDIACODE_A4_LEF;
        } else if (((frame[+25] & 0xFF) & 0x20) != 0) {
          copySettings.originalSize = MediaSize.MEDIACODE_A4_SEF;
        }
        break;
      case "A5":
        if (((frame[+25] & 0xFF) & 0x20) != 0) {
          copySettings.originalSize = MediaSize.MEDIACODE_A5_SEF;
        }
        break;
      case "B4":
        if (((frame[+25] & 0xFF) & 0x20) != 0) {
          copySettings.originalSize = MediaSize.MEDIACODE_B4_SEF;
        }
        break;
      case "B5":
        if (((frame[+25] & 0xFF) & 0x10) != 0) {
          copySettings.originalSize = MediaSize.MEDIACODE_B5_LEF;
        } else if (((frame[+25] & 0xFF) & 0x20) != 0) {
          copySettings.originalSize = MediaSize.MEDIACODE_B5_SEF;
        }
        break;
      case "8K":
        if (((frame[+25] & 0xFF) & 0x20) != 0) {
          copySettings.originalSize = MediaSize.MEDIACODE_8KAI_GCO_SEF;
        }
        break;
      case "16K":
        if (((frame[+25] & 0xFF) & 0x10) != 0) {
          copySettings.originalSize = MediaSize.MEDIACODE_16KAI_GCO_LEF;
        } else if (((frame[+25] & 0xFF) & 0x20) != 0) {
        }
        break;
      case "5.5":
        // Sizes written as numbers also need bit 2 (0x04) of byte 25 before bits 0x10 or 0x20 are
        // tested.
        if (((frame[+25] & 0xFF) & 0x04) != 0) {
          if (((frame[+25] & 0xFF) & 0x10) != 0) {
          } else if (((frame[+25] & 0xFF) & 0x20) != 0) {
            copySettings.originalSize = MediaSize.MEDIACODE_5P5X8P5_SEF;
          }
        }
        break;
      case "10.5":
        if (((frame[+25] & 0xFF) & 0x04) != 0) {
          if (((frame[+25] & 0xFF) & 0x10) != 0) {
            copySettings.originalSize = MediaSize.MEDIACODE_7P25X10P5_LEF;
          } else if (((frame[+25] & 0xFF) & 0x20) != 0) {
          }
        }
        break;
      case "11":
        if (((frame[+25] & 0xFF) & 0x04) != 0) {
          if (((frame[+25] & 0xFF) & 0x10) != 0) {
            copySettings.originalSize = MediaSize.MEDIACODE_8P5X11_LEF;
          } else if (((frame[+25] & 0xFF) & 0x20) != 0) {
            copySettings.originalSize = MediaSize.MEDIACODE_8P5X11_SEF;
          }
        }
        break;
      case "13":
        if (((frame[+25] & 0xFF) & 0x04) != 0) {
          if (((frame[+25] & 0xFF) & 0x20) != 0) {
            copySettings.originalSize = MediaSize.MEDIACODE_8P5X13_SEF;
          }
        }
        break;
      case "13.4":
        if (((frame[+25] & 0xFF) & 0x04) != 0) {
          if (((frame[+25] & 0xFF) & 0x20) != 0) {
            copySettings.originalSize = MediaSize.MEDIACODE_8P5X13P4_SEF;
          }
        }
        break;
      case "14":
        if (((frame[+25] & 0xFF) & 0x04) != 0) {
          if (((frame[+25] & 0xFF) & 0x20) != 0) {
            copySettings.originalSize = MediaSize.MEDIACODE_8P5X14_SEF;
          }
        }
        break;
      case "17":
        if (((frame[+25] & 0xFF) & 0x04) != 0) {
          if (((frame[+25] & 0xFF) & 0x20) != 0) {
            copySettings.originalSize = MediaSize.MEDIACODE_11X17_SEF;
          }
        }
        break;
      default:
        // Reached by "OK", by any string not listed and by joined strings longer than expected;
        // only a log line is written, and originalSize is not set.
        Log.v("CYL_MUI101", "addError Case_origDocSize");
        break;
    }

    // Mirrors the document-size switch using byte 33 (0x01 tested before 0x02) and, for sizes
    // written as numbers, bit 6 of byte 32.
    switch (decodeTraySize(frame)) {
      case "Aut":
        copySettings.paperSize = MediaSize.MEDIACODE_AUTO_DETECT;
        break;
      case "A4":
        if (((frame[+33] & 0xFF) & 0x01) != 0) {
          copySettings.paperSize = MediaSize.MEDIACODE_A4_LEF;
        } else if (((frame[+33] & 0xFF) & 0x02) != 0) {
          copySettings.paperSize = MediaSize.MEDIACODE_A4_SEF;
        }
        break;
      case "A3":
        if (((frame[+33] & 0xFF) & 0x02) != 0) {
          copySettings.paperSize = MediaSize.MEDIACODE_A3_SEF;
        }
        break;
      case "B5":
        if (((frame[+33] & 0xFF) & 0x01) != 0) {
          copySettings.paperSize = MediaSize.MEDIACODE_B5_LEF;
        } else if (((frame[+33] & 0xFF) & 0x02) != 0) {
          copySettings.paperSize = MediaSize.MEDIACODE_B5_SEF;
        }
        break;
      case "B4":
        if (((frame[+33] & 0xFF) & 0x02) != 0) {
          copySettings.paperSize = MediaSize.MEDIACODE_B4_SEF;
        }
        break;
      case "A5":
        if (((frame[+33] & 0xFF) & 0x02) != 0) {
          copySettings.paperSize = MediaSize.MEDIACODE_A5_SEF;
        }
        break;
      case "8K":
        if (((frame[+33] & 0xFF) & 0x02) != 0) {
          copySettings.paperSize = MediaSize.MEDIACODE_8KAI_GCO_SEF;
        }
        break;
      case "16K":
        if (((frame[+33] & 0xFF) & 0x01) != 0) {
          copySettings.paperSize = MediaSize.MEDIACODE_16KAI_GCO_LEF;
        }
        break;
      case "5.5":
        if (((frame[+32] & 0xFF) & 0x40) != 0) {
          if (((frame[+33] & 0xFF) & 0x01) != 0) {
          } else if (((frame[+33] & 0xFF) & 0x02) != 0) {
            copySettings.paperSize = MediaSize.MEDIACODE_5P5X8P5_SEF;
          }
        }
        break;
      case "10.5":
        if (((frame[+32] & 0xFF) & 0x40) != 0) {
          if (((frame[+33] & 0xFF) & 0x01) != 0) {
            copySettings.paperSize = MediaSize.MEDIACODE_7P25X10P5_LEF;
          } else if (((frame[+33] & 0xFF) & 0x02) != 0) {
          }
        }
        break;
      case "11":
        if (((frame[+32] & 0xFF) & 0x40) != 0) {
          if (((frame[+33] & 0xFF) & 0x01) != 0) {
            copySettings.paperSize = MediaSize.MEDIACODE_8P5X11_LEF;
          } else if (((frame[+33] & 0xFF) & 0x02) != 0) {
            copySettings.paperSize = MediaSize.MEDIACODE_8P5X11_SEF;
          }
        }
        break;
      case "13":
        if (((frame[+32] & 0xFF) & 0x40) != 0) {
          if (((frame[+33] & 0xFF) & 0x02) != 0) {
            copySettings.paperSize = MediaSize.MEDIACODE_8P5X13_SEF;
          }
        }
        break;
      case "13.4":
        if (((frame[+32] & 0xFF) & 0x40) != 0) {
          if (((frame[+33] & 0xFF) & 0x02) != 0) {
            copySettings.paperSize = MediaSize.MEDIACODE_8P5X13P4_SEF;
          }
        }
        break;
      case "14":
        if (((frame[+32] & 0xFF) & 0x40) != 0) {
          if (((frame[+33] & 0xFF) & 0x02) != 0) {
            copySettings.paperSize = MediaSize.MEDIACODE_8P5X14_SEF;
          }
        }
        break;
      case "17":
        if (((frame[+32] & 0xFF) & 0x40) != 0) {
          if (((frame[+33] & 0xFF) & 0x02) != 0) {
            copySettings.paperSize = MediaSize.MEDIACODE_11X17_SEF;
          }
        }
        break;

      default:
        // Unlike the document-size switch, an empty or unlisted tray size lands here and sets a
        // size taken from the paper.
        copySettings.paperSize = MediaSize.MEDIACODE_BASED_ON_PAPERSIZE;
        Log.v("CYL_MUI101", "addError Case_trayPaperSize");
        break;
    }

    // An auto-detect paper size picks the auto tray without looking at the tray bits.
    if (copySettings.paperSize.equals(MediaSize.MEDIACODE_AUTO_DETECT)) {
      copySettings.tray = TrayType.TRAY_AUTO;
    } else if (isTrayDetected(frame)) {
      // With the tray detected, exactly one of byte 38 bit 1, byte 38 bit 5 and byte 39 bit 3 must
      // be set; for example bits 1 and 5 together match no branch and leave tray unset.
      if (((frame[+38] & 0xFF) & 0x02) != 0
          && ((frame[+38] & 0xFF) & 0x20) == 0
          && ((frame[+39] & 0xFF) & 0x08) == 0) {
        copySettings.tray = TrayType.TRAY_1;
      } else if (((frame[+38] & 0xFF) & 0x02) == 0
          && ((frame[+38] & 0xFF) & 0x20) != 0
          && ((frame[+39] & 0xFF) & 0x08) == 0) {
        copySettings.tray = TrayType.TRAY_2;
      } else if (((frame[+38] & 0xFF) & 0x02) == 0
          && ((frame[+38] & 0xFF) & 0x20) == 0
          && ((frame[+39] & 0xFF) & 0x08) != 0) {
        copySettings.tray = TrayType.MSI;
      }
    } else {
      // Without detection, byte 38 bit 5 is ignored and exactly one of byte 38 bit 1 and byte 39
      // bit 3 picks tray 1 or the MSI.
      if (((frame[+38] & 0xFF) & 0x02) != 0
          && ((frame[+39] & 0xFF) & 0x08) == 0) {
        copySettings.tray = TrayType.TRAY_1;
      } else if (((frame[+38] & 0xFF) & 0x02) == 0
          && ((frame[+39] & 0xFF) & 0x08) != 0) {
        copySettings.tray = TrayType.MSI;
      }
    }
    // An empty copies field gives 0. Any other text that is not all digits, such as underscores,
    // also gives 0.
    String numCopies = decodeCopies(frame);
    if (numCopies.equals(""))
      copySettings.copyCount = 0;
    else {
      try {
        // Leading zeros are accepted: codes blank, "0", "5" give "05" and a count of 5.
        copySettings.copyCount = Integer.parseInt(numCopies);
      } catch (NumberFormatException e) {
        copySettings.copyCount = 0;
      }
    }

    // Always plain paper; no frame bit is read for the media type.
    copySettings.mediaType = MediaType.MEDIA_PLAIN_PAPER;
    return copySettings;
  }
}
