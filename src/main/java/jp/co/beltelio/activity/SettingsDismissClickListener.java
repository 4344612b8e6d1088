/*
 * Guide dialog handler on the parameter setup screen that only dismisses the dialog, without
 * touching the shared copy parameters.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class SettingsDismissClickListener implements View.OnClickListener {
	final ActivityCopyPrepareParameterSetup owner;
	final Dialog guideDialog;

	SettingsDismissClickListener(ActivityCopyPrepareParameterSetup aOwner,
			Dialog aGuideDialog) {
		this.owner = aOwner;
		this.guideDialog = aGuideDialog;
	}

	@Override
	public void onClick(View v) {
		guideDialog.dismiss();
	}
}
