/*
 * Jumps MyHorizontalScrollView without animation to the x offset held in scheduledPosition,
 * logging it first. The value is read at run time and y stays 0.
 */
package jp.co.beltelio.activity;

import android.util.Log;

class ScrollToPositionTask implements Runnable {

    ScrollToPositionTask(MyHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        Log.e("MyHorizontalScrollView", " move：move to x=" + scrollView.scheduledPosition);
        scrollView.scrollTo(scrollView.scheduledPosition, 0);
    }

    final MyHorizontalScrollView scrollView;
}
