/*
 * Click handler for the history screen's back control. It calls onBackPressed, so it acts the same
 * as the system back key.
 */
package jp.co.beltelio.activity;

import android.view.View;

class JobHistoryBackListener implements View.OnClickListener {
    final ActivityJobHistory history;

    JobHistoryBackListener(ActivityJobHistory history) {
        super();
        this.history = history;
    }

    public void onClick(View v) {
        history.onBackPressed();
    }
}
