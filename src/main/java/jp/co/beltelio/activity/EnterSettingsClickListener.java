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
		ClassData.qcCurFocusCoodX = activity.gallery.getCurFocusCoodX();

		// The current entry's name and its 30 parameters are copied into the current* fields,
		// which the setup screen then reads and edits.
		ClassData.currentQcName = ClassData.arrayStrQcName[ClassData.qcCurrentPos];

		for (int kk = 0; kk <= 29; kk++) {
			ClassData.currentQcParameters[kk] = ClassData.arrayQcParameters[ClassData.qcCurrentPos][kk];
		}

		Intent intent = new Intent(activity,
				ActivityCopyPrepareParameterSetup.class);
		activity.startActivity(intent);
	}
}
