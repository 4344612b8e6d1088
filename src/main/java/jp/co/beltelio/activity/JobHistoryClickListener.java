/*
 * Closes the setup activity's user popup, then opens ActivityJobHistory; the setup activity is not
 * finished, so it stays in the back stack.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.view.View;

class JobHistoryClickListener implements View.OnClickListener {
    final ActivityApplicationSetup activity;

    JobHistoryClickListener(ActivityApplicationSetup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.userPopupWindow.dismiss();
        Intent intent = new Intent(this.activity, ActivityJobHistory.class);
        this.activity.startActivity(intent);
    }
}
