/*
 * Dismisses the dialog it was given when the view is clicked; no copy setting or screen changes,
 * so the user stays on the parameter-setup screen as before.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
	final ActivityJobHistoryParameterSetup activity;
	final Dialog dialog;
	
	CancelDialogListener(ActivityJobHistoryParameterSetup activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
        dialog.dismiss();
	}
}
