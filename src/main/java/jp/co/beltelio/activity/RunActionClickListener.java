/*
 * Closes the guide dialog and then opens the quantity entry dialog, taking the user straight from
 * the guide to quantity input.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class RunActionClickListener implements View.OnClickListener {
	final ActivityCopyPrepare activity;
	final Dialog guideDialog;

	RunActionClickListener(ActivityCopyPrepare aActivity,
			Dialog aGuideDialog) {
		this.activity = aActivity;
		this.guideDialog = aGuideDialog;
	}

	@Override
	public void onClick(View v) {
		guideDialog.dismiss();
		activity.showQuantityDialog();
	}
}
