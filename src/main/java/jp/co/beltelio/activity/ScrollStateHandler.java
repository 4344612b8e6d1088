/*
 * Callback given whether scrolling left and scrolling right are possible.
 */
package jp.co.beltelio.activity;

public interface ScrollStateHandler {
    void onScrollStateChanged(boolean canScrollLeft, boolean canScrollRight);
}
