/*
 * Goes back from the NFC copy screen only when no mission thread exists or it has ended, so the
 * button does nothing while a copy runs.
 */
package jp.co.beltelio.activity;

import android.view.View;

class NfcBackClickListener implements View.OnClickListener {
	final ActivityNfcTouchCopy copyActivity;
	
	NfcBackClickListener(ActivityNfcTouchCopy copyActivity) {
		this.copyActivity = copyActivity;
	}
	
	public void onClick(View v) {
		if (copyActivity.missionThread == null || ! copyActivity.missionThread.isAlive()){
			copyActivity.onBackPressed();
		}
	}
}
