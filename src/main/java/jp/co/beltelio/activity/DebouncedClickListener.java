/*
 * Base click listener that drops taps arriving within 600 ms of the last accepted one and passes
 * the rest to onDebouncedClick.
 */
package jp.co.beltelio.activity;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public abstract void onDebouncedClick(View v);

    private static final long MIN_CLICK_INTERVAL = 600;  // 按钮防抖间隔

    // 记录点击时间
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // The test is strictly greater. Taps at 1000 and 1600 ms differ by 600, so the second is
        // dropped. A tap at 1700 ms differs by 700 and passes, because dropped taps do not reset
        // the timer. The start value 0 lets the first tap through.
        if (now - lastClickTime > MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onDebouncedClick(v);
        }
    }
}
