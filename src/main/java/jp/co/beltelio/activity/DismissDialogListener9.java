/*
 * Click handler that only dismisses the dialog given to its constructor, leaving the shared copy
 * parameters and the parameter list untouched.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener9 implements View.OnClickListener {

	final ActivityCopyPrepareParameterSetup activity;
	final Dialog dialog;

	DismissDialogListener9(ActivityCopyPrepareParameterSetup activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
