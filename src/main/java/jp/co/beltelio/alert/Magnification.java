/*
 * Nine magnification values; MAX and NONE are in none of CopySettings2's magnification arrays.
 */
package jp.co.beltelio.alert;

public enum Magnification {
    MAGNIFICATION_100, MAGNIFICATION_AUTO, MAGNIFICATION_CUSTOM, MAGNIFICATION_50, MAGNIFICATION_A3TOA4, MAGNIFICATION_A4TOA3, MAGNIFICATION_200, MAGNIFICATION_MAX, MAGNIFICATION_NONE
}
