/*
 * Six media types; CopySettings2.mediaType holds the one chosen.
 */
package jp.co.beltelio.alert;

public enum MediaType {
    MEDIA_PLAIN_PAPER, MEDIA_PLAIN_PAPER2, MEDIA_HEAVY_PAPER1, MEDIA_HEAVY_PAPER2, MEDIA_HEAVY_PAPER3, MEDIA_THIN_PAPER
}
