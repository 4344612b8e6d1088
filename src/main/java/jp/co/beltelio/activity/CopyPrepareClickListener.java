/*
 * Turns each debounced click into a request for the copy-prepare activity's horizontal scroll view
 * to load its next page.
 */
package jp.co.beltelio.activity;

import android.view.View;

class CopyPrepareClickListener extends DebouncedClickListener {
    final ActivityCopyPrepare activity;

    CopyPrepareClickListener(ActivityCopyPrepare activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        this.activity.horizontalScrollView.loadNextPage();
    }
}
