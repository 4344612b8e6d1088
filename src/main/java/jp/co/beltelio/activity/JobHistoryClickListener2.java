/*
 * Popup menu item that dismisses the popup window, then starts the job history activity from the
 * copy-prepare activity's context.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.view.View;

class JobHistoryClickListener2 implements View.OnClickListener {
	final ActivityCopyPrepare activity;

	JobHistoryClickListener2(ActivityCopyPrepare aActivity) {
		this.activity = aActivity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		Intent i = new Intent(activity, ActivityJobHistory.class);
		activity.startActivity(i);
	};
}
