/*
 * Closes the normal-copy guide, saves whether the guide should appear again, and then starts the
 * copy.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

class GuideCheckClickListener implements View.OnClickListener {
	final ActivityCopyPrepare activity;
	final Dialog guideDialog;
	final CheckBox checkBox;

	GuideCheckClickListener(ActivityCopyPrepare aActivity,
			Dialog aGuideDialog, CheckBox aCheckBox) {
		this.activity = aActivity;
		this.guideDialog = aGuideDialog;
		this.checkBox = aCheckBox;
	}
	
	@Override
	public void onClick(View v) {
		guideDialog.dismiss();
		// A checked box means the guide should not show again, so the flag is the inverse of the
		// check state. It is saved under keyFlagGuideCopyNormal, and PrintCheckClickListener reads
		// the flag to decide whether to show the guide.
		if (checkBox.isChecked()) {
			ActivityHelper.flagGuideCopyNormal = false;
			Log.e("ActCopyPrepare","DialogGuideCopyNormalHide");
		} else {
			ActivityHelper.flagGuideCopyNormal = true;
			Log.e("ActCopyPrepare","DialogGuideCopyNormalShow");
		}
		ActivityHelper.flagPrefs.edit()
				.putBoolean("keyFlagGuideCopyNormal", ActivityHelper.flagGuideCopyNormal)
				.commit();
		activity.startCopyMission();
	}	
}
