package jp.co.beltelio.activity;

import android.content.Intent;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import jp.co.beltelio.alert.PrinterStatus;

/**
 * Handles the worker's error code on the handler's looper, and only when targetMission is 1.
 */
class NfcCopyResultHandler extends Handler {
	final ActivityNfcTouchCopy copyActivity;
	
	NfcCopyResultHandler(ActivityNfcTouchCopy copyActivity) {
		this.copyActivity = copyActivity;
	}
	
	public void handleMessage(Message msg) {
		int errorCode = msg.what;
		
		if(copyActivity.targetMission == 1){
			// Code 64000 opens the readout dialog instead of the error alert.
			if (errorCode == 64000){
				ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_CALLDROP_LITE);
				copyActivity.showReadoutDialog();
			}else if (errorCode == 0){
				ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_PRESSHOLDKEY_LITE);
				
				// After the copy mission has completed, prompt for the ID card back side or transition to the after menu.
				if ( copyActivity.copyParameters.sortEnabled ) {
					// Show dialog to prompt user to copy back side of ID card
					copyActivity.showCopyIdCardSide2Dialog();
				} else {
					synchronized (copyActivity.lock) {
						copyActivity.lock.notify();
					}
					// Transition to the ActivityNfcTouchCopyAfterMenu activity.
					Intent menuIntent = new Intent(copyActivity, ActivityNfcTouchCopyAfterMenu.class);
					// Uses the same extra key as NfcCopyAfterMenuListener, so the after-menu reads
					// one key on both paths.
					Bundle bundle = new Bundle();
					bundle.putSerializable("CopyAttrAtActNfcTouchCopy", copyActivity.copyParameters);
					menuIntent.putExtras(bundle);
					copyActivity.startActivity(menuIntent);
				}
				
			} else {
				ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_CALLDROP_LITE);
				// Any other code shows in hex in a toast, and also as a printer status message in
				// the alert.
				Toast.makeText(copyActivity, "Error: 0x" + Integer.toHexString(errorCode), Toast.LENGTH_LONG).show();
				copyActivity.showNfcAlertDialog(PrinterStatus.getErrorMessage(copyActivity.getApplicationContext(), errorCode));
			}
		}
	}
}
