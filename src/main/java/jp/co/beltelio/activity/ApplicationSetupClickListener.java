/*
 * Handles a popup menu click by dismissing the copy-prepare activity's popup window, then starting
 * the application setup activity from that activity's context.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.view.View;

class ApplicationSetupClickListener implements View.OnClickListener {
	final ActivityCopyPrepare activity;

	ApplicationSetupClickListener(ActivityCopyPrepare aActivity) {
		this.activity = aActivity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		Intent intent = new Intent(activity,
				ActivityApplicationSetup.class);
		activity.startActivity(intent);
	};

}
