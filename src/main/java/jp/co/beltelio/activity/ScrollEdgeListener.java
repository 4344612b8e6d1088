/*
 * Callback told whether the list can still scroll left and whether it can still scroll right.
 */
package jp.co.beltelio.activity;

public interface ScrollEdgeListener {

    void onScrollEdgeChanged(boolean canScrollLeft, boolean canScrollRight);
}
