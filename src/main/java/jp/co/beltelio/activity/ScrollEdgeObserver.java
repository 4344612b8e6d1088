/*
 * Callback receiving whether left and right scrolling remain possible.
 */
package jp.co.beltelio.activity;

public interface ScrollEdgeObserver {

    void onScrollEdgeUpdated(boolean canScrollLeft, boolean canScrollRight);
}
