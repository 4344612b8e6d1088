/*
 * Six paper classes; CopySettings2.paperClass defaults to AB_SERIES_8K_16K, which is ordinal 4.
 */
package jp.co.beltelio.alert;

public enum PaperClass {
    PAPER_CLASS_DUMMY0, PAPER_CLASS_DUMMY1, INCH_SERIES_8X14, AB_SERIES_8X13, AB_SERIES_8K_16K, INCH_SERIES_8X13P4
}
