/*
 * Wakes the copy worker waiting on the activity's lock, closes the dialog, and opens the
 * after-copy menu with the copy parameters attached as a serializable extra.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class NfcCopyAfterMenuListener implements View.OnClickListener {
	final ActivityNfcTouchCopy copyActivity;
	final Dialog dialog;
	
	NfcCopyAfterMenuListener(ActivityNfcTouchCopy copyActivity, Dialog dialog) {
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
		
		// Transition to the ActivityNfcTouchCopyAfterMenu activity.
		Intent menuIntent = new Intent(copyActivity, ActivityNfcTouchCopyAfterMenu.class);
		Bundle bundle = new Bundle();
		// The result handler uses the same "CopyAttrAtActNfcTouchCopy" key when it opens this menu
		// itself, so both routes deliver the parameters the same way.
		bundle.putSerializable("CopyAttrAtActNfcTouchCopy", copyActivity.copyParameters);
		menuIntent.putExtras(bundle);
		copyActivity.startActivity(menuIntent);
	}
}
