/*
 * ORIGINAL_TYPE_TONER_SAVE comes after ORIGINAL_TYPE_MAX, so its ordinal, 4, is above MAX's
 * ordinal, 3.
 */
package jp.co.beltelio.alert;

public enum OriginalType {
    ORIGINAL_TEXT, ORIGINAL_TEXT_PHOTO, ORIGINAL_PHOTO, ORIGINAL_TYPE_MAX, ORIGINAL_TYPE_TONER_SAVE
}
