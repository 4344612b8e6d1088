/*
 * Cancel path of the two-digit quantity dialog: it dismisses the dialog and leaves the entered
 * text and the shared quantity untouched.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final ActivityCopyPrepare activity;
	final Dialog twoDigitDialog;

	DismissDialogClickListener(ActivityCopyPrepare aActivity,
			Dialog aTwoDigitDialog) {
		this.activity = aActivity;
		this.twoDigitDialog = aTwoDigitDialog;
	}

	@Override
	public void onClick(View v) {
		twoDigitDialog.dismiss();
	}
}
