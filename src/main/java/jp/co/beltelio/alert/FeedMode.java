/*
 * Four feed modes plus FEED_MODE_MAX; CopySettings2.feedMode holds one.
 */
package jp.co.beltelio.alert;

public enum FeedMode {
    FEED_SIMP_SIMP, FEED_SIMP_DUP, FEED_DUP_DUP, FEED_DUP_SIMP, FEED_MODE_MAX
}
