/*
 * Wakes the copy worker waiting on the lock, closes the dialog, and opens the NFC sync screen,
 * passing "ActivityNfcTouchCopy" as the screen the user came from.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class NfcSyncNavListener implements View.OnClickListener {
	final ActivityNfcTouchCopy copyActivity;
	final Dialog dialog;
	
	NfcSyncNavListener(ActivityNfcTouchCopy copyActivity, Dialog dialog) {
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

        // Transition to the ActivityNfcTouchSync activity.
		Intent intent = new Intent(copyActivity, ActivityNfcTouchSync.class);
		// The notify above runs before the screen change, so the worker is not left waiting.
		intent.putExtra("deliverStrWhereComeFrom", "ActivityNfcTouchCopy");
		copyActivity.startActivity(intent);
	}
}
