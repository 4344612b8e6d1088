/*
 * Closes the guide dialog and starts the copy at once, without changing the flag that decides
 * whether the guide is shown next time.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class GuideRefreshClickListener implements View.OnClickListener {
	final ActivityCopyPrepare activity;
	final Dialog guideDialog;

	GuideRefreshClickListener(ActivityCopyPrepare aActivity,
			Dialog aGuideDialog) {
		this.activity = aActivity;
		this.guideDialog = aGuideDialog;
	}

	@Override
	public void onClick(View v) {
		guideDialog.dismiss();
		activity.startCopyMission();
	}
}
