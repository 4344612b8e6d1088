/*
 * Wakes the copy worker that waits on the activity's lock and then closes the dialog, so the
 * mission thread continues while the user stays on this screen.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class NfcCancelListener implements View.OnClickListener {
	final ActivityNfcTouchCopy copyActivity;
	final Dialog dialog;
	
	NfcCancelListener(ActivityNfcTouchCopy copyActivity, Dialog dialog) {
		this.copyActivity = copyActivity;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		// Resume the copy mission.
		synchronized(copyActivity.lock) {
			copyActivity.lock.notify();
		}
		// Dismiss the dialog
		dialog.dismiss();
	}
}
