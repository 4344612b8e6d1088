/*
 * Debounced row-click handler for the job history list. It loads the chosen job's settings, and
 * when there is at least one job it records the list's scroll state and opens the parameter setup
 * screen.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class JobHistoryItemListener extends DebouncedItemClickListener {
    final ActivityJobHistory history;

    JobHistoryItemListener(ActivityJobHistory history) {
        super();
        this.history = history;
    }

    @Override
    public void onDebouncedItemClick(int position) {
        Log.e("ActJobHistory", "JhClickItemPos=" + position);
        // Settings are loaded before the job count is checked, so this call runs even when there
        // are no jobs.
        history.loadJobSettings(position);
        // No job, click invalid.
        if (ActivityHelper.jobHistoryCount == 0) {
            return;
        }
        // Save History ListView's position and top.
        history.savedPosition = history.historyListView
                .getFirstVisiblePosition();
        View v = history.historyListView.getChildAt(0);
        // If no first child is laid out, the saved top offset is 0.
        history.savedTop = (v == null) ? 0 : v.getTop();

        history.startActivity(new Intent(history,
                ActivityJobHistoryParameterSetup.class));
    }
}
