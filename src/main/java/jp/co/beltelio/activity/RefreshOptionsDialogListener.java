/*
 * Closes the dialog and then starts the NFC copy through the parameter-setup activity, using
 * whatever copy parameters are current.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class RefreshOptionsDialogListener implements View.OnClickListener {
	final ActivityJobHistoryParameterSetup activity;
	final Dialog dialog;
	
	RefreshOptionsDialogListener(ActivityJobHistoryParameterSetup activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
        dialog.dismiss();
        
        activity.startNfcTouchCopy();
	}
}
