/*
 * Opens the NFC diagnostic screen with "TargetMission" set to 3, but only when no mission thread
 * exists or it has finished, so clicks during a copy are ignored.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.view.View;

class NfcDiagnosticClickListener2 implements View.OnClickListener {
	final ActivityNfcTouchCopy copyActivity;
	
	NfcDiagnosticClickListener2(ActivityNfcTouchCopy copyActivity) {
		this.copyActivity = copyActivity;
	}
	
	public void onClick(View v) {
		if (copyActivity.missionThread == null || ! copyActivity.missionThread.isAlive()){
			// Transition to the ActivityNfcTouchDiagnostic activity.
			Intent menuIntent = new Intent(copyActivity, ActivityNfcTouchDiagnostic.class);
			menuIntent.putExtra("TargetMission", 3);
			copyActivity.startActivity(menuIntent);
		}
	}
}
