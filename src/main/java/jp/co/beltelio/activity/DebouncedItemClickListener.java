/*
 * Item-click counterpart with a 1000 ms window that forwards only the position and discards the
 * parent, view and row id.
 */
package jp.co.beltelio.activity;

import android.view.View;
import android.widget.AdapterView;

public abstract class DebouncedItemClickListener implements AdapterView.OnItemClickListener {

    public abstract void onDebouncedItemClick(int position);

    private static final long MIN_CLICK_INTERVAL = 1000;  // 按钮防抖间隔

    // 记录点击时间
    private long lastItemClickTime = 0;

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        long now = System.currentTimeMillis();
        // Each listener instance keeps its own time, so separate lists debounce independently. For
        // example, clicks at 5000 and 5900 ms mean the second is ignored.
        if (now - lastItemClickTime > MIN_CLICK_INTERVAL) {
            lastItemClickTime = now;
            onDebouncedItemClick(position);
        }
    }
}
