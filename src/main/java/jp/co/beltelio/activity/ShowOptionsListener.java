/*
 * Replaces the current dialog with the copy quantity dialog: it dismisses the stored dialog and
 * then asks the parameter-setup activity to show the quantity input.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class ShowOptionsListener implements View.OnClickListener {
	final ActivityJobHistoryParameterSetup activity;
	final Dialog dialog;
	
	ShowOptionsListener(ActivityJobHistoryParameterSetup activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {

		dialog.dismiss();
		activity.showCopyingQtyDialog();
	}
}
