/*
 * Opens the parameter setup screen for the ready quick-copy entry. Before starting it, it saves
 * the scroller's focus x coordinate. It also copies the ready slot's name and 30 parameters into
 * the shared defaults that the setup screen reads and edits.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class EnterSettingsClickListener implements View.OnClickListener {

	final ActivityCopyPrepare activity;

	EnterSettingsClickListener(ActivityCopyPrepare aActivity) {
		this.activity = aActivity;
	}

	@Override
	public void onClick(View v) {
		Log.e("ActCopyPrepare", "btnEnterCpsonClick");
		ActivityHelper.spareCountAm = activity.horizontalScrollView.getCurFocusCoodX();

		ActivityHelper.copyNameInit = ActivityHelper.qcNames[ActivityHelper.qcReadyState];

		for (int kk = 0; kk <= 29; kk++) {
			ActivityHelper.defaultCopyParams[kk] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][kk];
		}

		Intent intent = new Intent(activity,
				ActivityCopyPrepareParameterSetup.class);
		activity.startActivity(intent);
	}
}
